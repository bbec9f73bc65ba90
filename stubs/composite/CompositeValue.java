package composite;

import suppliers.ValueSupplier;

/** Stand-in for a measurement component (not served): built from a source, a store and two lazily made parts. */
public class CompositeValue {
    public final ValueSource source;
    public final ValueSupplier sourceDescriptor;
    public final ValueStore store;
    public final ValueSupplier fallbackDescriptor;

    public CompositeValue(ValueSource source, ValueSupplier sourceDescriptor, ValueStore store, ValueSupplier fallbackDescriptor) {
        this.source = source;
        this.sourceDescriptor = sourceDescriptor;
        this.store = store;
        this.fallbackDescriptor = fallbackDescriptor;
    }
}
