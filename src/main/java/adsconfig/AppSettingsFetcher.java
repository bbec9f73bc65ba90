/*
 * Handles a JSON settings response and, when it reports success, compares the app settings string
 * with the copy cached by the settings provider, all while holding that provider's lock. A null or
 * unchanged string only refreshes the cached last-update time. A new string replaces the cache, is
 * written to shared preferences when an editor exists, and then runs each registered runnable. The
 * method returns a9.b(null) whether or not the response succeeded.
 */
package adsconfig;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.a9;

import org.json.JSONException;
import org.json.JSONObject;

import adsinternal.CachedSettings;
import adsinternal.ParseResult;
import adsinternal.SettingsParser;

public final class AppSettingsFetcher implements SettingsParser {
    public static final SettingsParser INSTANCE = new AppSettingsFetcher();

    @Override
    public final ParseResult applyAppSettings(Object obj) throws JSONException {
        JSONObject response = (JSONObject) obj;
        // A missing flag counts as false, so such a response changes nothing.
        if (response.optBoolean("isSuccessful", false)) {
            // getString throws JSONException when the key is absent, and the exception propagates
            // to the caller.
            String settingsJson = response.getString("appSettingsJson");
            AppServices services = AppServices.instance;
            com.google.android.gms.ads.internal.util.f_2 settings = (com.google.android.gms.ads.internal.util.f_2) services.settingsProvider.get();
            settings.d();
            synchronized (settings.a) {
                long now = services.clock.currentTimeMillis();
                // The cached object is kept, so the stored JSON and the runnables are left alone;
                // only the timestamp moves.
                if (settingsJson == null || settingsJson.equals(settings.l.json)) {
                    settings.l.lastUpdateMs = now;
                } else {
                    settings.l = new CachedSettings(settingsJson, now);
                    SharedPreferences.Editor editor = settings.g;
                    if (editor != null) {
                        editor.putString("app_settings_json", settingsJson);
                        settings.g.putLong("app_settings_last_update_ms", now);
                        settings.g.apply();
                    }
                    settings.e();
                    for (Runnable runnable : settings.c) {
                        runnable.run();
                    }
                }
            }
        }
        return a9.b(null);
    }
}
