package adsinternal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the ads SDK's signal uploader (not served): it makes no network call; upload()
 * only logs the signals it would send.
 */
public class Uploader {
    private final Context context;
    private final Bundle params;
    private final boolean enabled;
    private final String options;

    private Uploader(Context context, Bundle params, boolean enabled, String options) {
        this.context = context;
        this.params = params;
        this.enabled = enabled;
        this.options = options;
    }

    /** Needs a context: a null one throws NullPointerException. */
    public static Uploader create(Context context, Bundle params, boolean enabled, String options) {
        return new Uploader(context.getApplicationContext(), params, enabled, options);
    }

    public void upload() {
        Log.d("Uploader", "signals of " + context.getPackageName() + " (enabled " + enabled + ", " + options + "): " + params);
    }
}
