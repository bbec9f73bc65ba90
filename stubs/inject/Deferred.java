package inject;

/** Stand-in for Firebase's Deferred (not served): a provider that arrives later; the handler gets it. */
public interface Deferred<T> {
    interface Handler<T> {
        void handle(Provider<T> provider);
    }
}
