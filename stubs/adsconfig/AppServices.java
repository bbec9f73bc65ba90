package adsconfig;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Stand-in for the ads SDK's service registry (not served): holds the app settings store and the
 * clock. Loads no ad and makes no network call.
 */
public final class AppServices {
    /** Set by MobileAds.initialize. */
    public static AppServices instance;

    public final Supplier<Object> settingsProvider;
    public Clock clock = System::currentTimeMillis;

    public AppServices(Context context) {
        com.google.android.gms.ads.internal.util.f_2 settings = new com.google.android.gms.ads.internal.util.f_2(context);
        this.settingsProvider = () -> settings;
    }

    public interface Clock {
        long currentTimeMillis();
    }
}
