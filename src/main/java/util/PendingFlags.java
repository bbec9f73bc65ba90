package util;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Flags for the app's PendingIntents: immutable from Android 6.0 on, as later releases require.
 */
public final class PendingFlags {

    public static int get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
