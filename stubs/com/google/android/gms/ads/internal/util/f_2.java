package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsinternal.CachedSettings;

/**
 * Stand-in for the ads SDK's shared-preferences settings store (not served): the app settings JSON
 * in memory (l) and in SharedPreferences (through the editor g), guarded by the lock a, with the
 * runnables c to run when the settings change. Loads no ad and makes no network call.
 */
public class f_2 {
    public final Object a = new Object();
    public final List<Runnable> c = new CopyOnWriteArrayList<>();
    public SharedPreferences.Editor g;
    public CachedSettings l = new CachedSettings("{}", 0);
    private final SharedPreferences preferences;
    private boolean loaded;

    public f_2(Context context) {
        preferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        g = preferences.edit();
    }

    /** Makes sure the stored settings are read before they are used. */
    public void d() {
        synchronized (a) {
            if (!loaded) {
                loaded = true;
                l = new CachedSettings(preferences.getString("app_settings_json", "{}"), preferences.getLong("app_settings_last_update_ms", 0));
            }
        }
    }

    /** Hands the changed settings on to the SDK's other parts; the stand-in has none to tell. */
    public void e() {
    }
}
