package values;

/** Stand-in for the measurement script engine's value (not served): holds a value; UNDEFINED holds none. */
public class ScriptValue {
    public static final ScriptValue UNDEFINED = new ScriptValue(null);

    public final Object value;

    public ScriptValue(Object value) {
        this.value = value;
    }
}
