package m6;

/** Stand-in for a library's deferred value (unserved internal): the handler gets the result once it is there. */
public interface DeferredValue<T> {
    interface Handler<T> {
        void handle(DelayedResult<T> result);
    }
}
