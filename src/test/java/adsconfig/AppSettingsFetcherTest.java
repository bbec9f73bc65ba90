/*
 * Checks applyAppSettings twice with the same successful response. The first call stores the JSON
 * and the clock's time in the "admob" preferences and runs the registered listener once. The
 * second call, with the clock moved on, runs no listener and leaves the stored time unchanged.
 */
package adsconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.internal.util.f_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsFetcherTest {
    @Test
    public void storesAChangedSettingsJsonAndRunsTheListenersButKeepsAnIdenticalOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppServices.instance = new AppServices(context);
        // Held in an array so the clock lambda reads the value the test changes between the two
        // calls.
        long[] now = {1000};
        AppServices.instance.clock = () -> now[0];
        f_2 settings = (f_2) AppServices.instance.settingsProvider.get();
        // An array counter lets the listener lambda count its runs.
        int[] runs = {0};
        settings.c.add(() -> runs[0]++);
        JSONObject response = new JSONObject().put("isSuccessful", true).put("appSettingsJson", "{\"sdk\":1}");
        SharedPreferences stored = context.getSharedPreferences("admob", Context.MODE_PRIVATE);

        AppSettingsFetcher.INSTANCE.applyAppSettings(response);
        assertEquals("{\"sdk\":1}", stored.getString("app_settings_json", null));
        assertEquals(1000, stored.getLong("app_settings_last_update_ms", 0));
        assertEquals(1, runs[0]);

        // Moving the clock to 2000 shows which timestamps the repeated identical JSON touches.
        now[0] = 2000;
        AppSettingsFetcher.INSTANCE.applyAppSettings(response);
        assertEquals(1, runs[0]);
        // The value read through settings follows the clock to 2000, while the stored preference
        // below stays at 1000.
        assertEquals(2000, settings.l.lastUpdateMs);
        assertEquals(1000, stored.getLong("app_settings_last_update_ms", 0));
    }
}
