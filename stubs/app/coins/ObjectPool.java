package app.coins;

/** Stand-in for a solver's object pool (unserved internal): room for up to maxPoolSize pooled objects, size of them held. */
public class ObjectPool<T> {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxPoolSize, int size) {
        this.pool = new Object[maxPoolSize];
        this.size = size;
    }
}
