package adsinternal;

import android.os.Build;

/** Stand-in for the ads SDK's constants (not served): the platform API level it runs on. */
public final class SdkConstants {
    public static final int API_LEVEL = Build.VERSION.SDK_INT;

    private SdkConstants() {
    }
}
