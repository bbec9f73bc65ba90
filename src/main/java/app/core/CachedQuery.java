package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the SQL through key(). One compiled statement is reused by whichever caller
 * holds inUse.
 */
public abstract class CachedQuery {
    public final Database database;
    /* inUse makes sure that only one caller at a time holds the cached statement;
     * any other caller gets a freshly compiled one.
     */
    public volatile d1.SqlStatement cachedValue;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public CachedQuery(Database db) {
        database = db;
    }

    public abstract String key();

    /** The cached instance cannot be closed directly! To release the resources allocated for it,
     * call {@link #release} instead.
     */
    public d1.SqlStatement get() {
        this.database.verifyAccess();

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

    public final d1.SqlStatement query() {
        String sql = key();
        database.verifyAccess();
        database.verifyState();
        return database.openHelper.getDatabase().compileStatement(sql);
    }

    public void release(d1.SqlStatement statement) {
        // Releasing a freshly compiled statement leaves the flag alone, so only the holder of the
        // cached one can free it.
        if (statement == cachedValue) {
            inUse.set(false);
        }
    }
}
