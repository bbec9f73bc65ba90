package measurement;

import android.util.Log;

/** Stand-in for the measurement log (not served): o for debug messages, l for warnings. */
public class MeasurementLog {
    public final Channel o = new Channel(Log.DEBUG);
    public final Channel l = new Channel(Log.WARN);

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void d(String message, Object value) {
            Log.println(priority, "FA", message + ": " + value);
        }

        public void e(String message, Object value, Object other) {
            Log.println(priority, "FA", message + ": " + value + ", " + other);
        }
    }
}
