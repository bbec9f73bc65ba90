/*
 * Forwards each SupportSQLiteOpenHelper call to the helper held in delegate, so the wrapped helper
 * can be replaced by assigning that public field. Only getWritableDatabase also insists that
 * factory is set before it forwards.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Objects;

public final class DelegatingOpenHelper implements SupportSQLiteOpenHelper {
    /**
     * No constructor assigns this, so it must be set from outside; until then every forwarding
     * method throws NullPointerException.
     */
    public SupportSQLiteOpenHelper delegate;
    public DelegateFactory factory;

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // A null factory throws here first.
        Objects.requireNonNull(factory);
        return delegate.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.getReadableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }

    public SupportSQLiteOpenHelper getDelegate() {
        return delegate;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    /**
     * Has no members; the only requirement on it shown here is that getWritableDatabase needs a
     * non-null instance in factory.
     */
    public static final class DelegateFactory {
    }
}
