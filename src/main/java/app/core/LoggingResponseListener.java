/*
 * Volley response listener that prints every response to standard output after a fixed banner.
 * ZERO and ONE behave the same, because the constructor ignores its argument.
 */
package app.core;

public final class LoggingResponseListener implements com.android.volley.Response.Listener {
    public static final LoggingResponseListener ZERO = new LoggingResponseListener(0);
    public static final LoggingResponseListener ONE = new LoggingResponseListener(1);

    public LoggingResponseListener(int kind) {
    }

    @Override
    public void onResponse(Object response) {
        System.out.println("=============== response = " + response);
    }
}
