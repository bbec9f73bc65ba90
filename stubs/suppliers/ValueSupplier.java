package suppliers;

/** Stand-in for a measurement dependency factory (not served): gives the value it makes. */
public interface ValueSupplier {
    Object toCompositeValue();
}
