package adsinternal;

/** Stand-in for the ads SDK's finished future (not served): the value a settings parser gives back. */
public class ParseResult {
    public final Object value;

    public ParseResult(Object value) {
        this.value = value;
    }
}
