package app.core;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the SQL through createQuery(). One compiled statement is reused by whichever caller
 * holds inUse.
 */
public abstract class CachedQuery {
    public final RoomDatabase database;
    /* inUse makes sure that only one caller at a time holds the cached statement;
     * any other caller gets a freshly compiled one.
     */
    public volatile SupportSQLiteStatement cachedValue;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public CachedQuery(RoomDatabase db) {
        database = db;
    }

    public abstract String createQuery();

    /** The cached instance cannot be closed directly! To release the resources allocated for it,
     * call {@link #release} instead.
     */
    public SupportSQLiteStatement get() {
        this.database.assertNotMainThread();

        // Only the caller that flips inUse from false to true may touch cachedValue. The statement
        // is compiled lazily on that first claim.
        if (inUse.compareAndSet(false, true)) {
            if (cachedValue == null)
                cachedValue = query();

            return cachedValue;
        } else {
            /* The cached value is
             * in use, so use it uncached
             */
            return query();
        }
    }

    public final SupportSQLiteStatement query() {
        String sql = createQuery();
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        return database.getOpenHelper().getWritableDatabase().compileStatement(sql);
    }

    public void release(SupportSQLiteStatement statement) {
        // Releasing a freshly compiled statement leaves the flag alone, so only the holder of the
        // cached one can free it.
        if (statement == cachedValue) {
            inUse.set(false);
        }
    }
}
