package composite;

/** Stand-in for a measurement component type (not served): the store a composite value writes to. */
public interface ValueStore {
}
