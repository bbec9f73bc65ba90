package app.core;

import java.util.Objects;

public final class DelegatingOpenHelper implements d1.OpenHelper, Wrapper {
    public d1.OpenHelper delegate;
    public DelegateFactory factory;

    @Override
    public d1.SqlDatabase getDatabase() {
        // A null factory throws here first, so the throw below is reached only when factory is
        // set.
        Objects.requireNonNull(factory);
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public void close() {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public d1.OpenHelper getDelegate() {
        return delegate;
    }

    /**
     * Name and write-ahead calls go straight to delegate, which must be set before either is
     * called.
     */
    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    public static final class DelegateFactory implements d1.SqlDatabase {
    }
}
