package g6;

import m6.DeferredValue;

/** Stand-in for a library's deferred handlers (unserved internal): the default handler ignores the result. */
public final class DeferredHandlers {
    public static final DeferredValue.Handler<Object> defaultHandler = result -> { };

    private DeferredHandlers() {
    }
}
