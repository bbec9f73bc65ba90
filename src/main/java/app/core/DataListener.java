package app.core;

public final class DataListener implements m6.DeferredValue.Handler
{
    public static final DataListener ZERO = new DataListener(0);
    public static final DataListener ONE  = new DataListener(1);

    /**
     * kind is ignored, so ZERO and ONE are interchangeable.
     */
    public DataListener(int kind) {
    }

    @Override
    public void handle(m6.DelayedResult result) {
        // Only reads the shared default handler; the result is not used.
        m6.DeferredValue.Handler<Object> handler = g6.DeferredHandlers.defaultHandler;
    }
}
