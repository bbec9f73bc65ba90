package inject;

/** Stand-in for Firebase's component Provider (not served): gives a value. */
public interface Provider<T> {
    T get();
}
