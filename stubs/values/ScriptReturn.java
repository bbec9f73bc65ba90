package values;

/** Stand-in for the measurement script engine's return marker (not served): the value of a return statement. */
public class ScriptReturn extends ScriptValue {
    public ScriptReturn(Object value) {
        super(value);
    }
}
