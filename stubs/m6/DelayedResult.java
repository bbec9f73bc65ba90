package m6;

/** Stand-in for a library's delayed result (unserved internal): gives the value. */
public interface DelayedResult<T> {
    T get();
}
