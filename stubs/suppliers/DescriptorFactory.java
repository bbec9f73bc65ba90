package suppliers;

/** Stand-in for a measurement lazy wrapper (not served): a supplier that asks the given one once, on first use, and keeps the value. */
public final class DescriptorFactory {
    private DescriptorFactory() {
    }

    public static ValueSupplier create(ValueSupplier supplier) {
        return new ValueSupplier() {
            private Object value;
            private boolean made;

            @Override
            public synchronized Object toCompositeValue() {
                if (!made) {
                    value = supplier.toCompositeValue();
                    made = true;
                }
                return value;
            }
        };
    }
}
