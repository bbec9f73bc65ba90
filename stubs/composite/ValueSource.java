package composite;

/** Stand-in for a measurement component type (not served): the source a composite value is built on. */
public interface ValueSource {
}
