package components;

import inject.Provider;

/** Stand-in for Firebase's empty provider (not served): the provider a deferred one holds until the real one is set. */
public final class EmptyProvider implements Provider<Object> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        return null;
    }
}
