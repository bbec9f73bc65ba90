/*
 * Drives the alarm screen from the same intent the alarm notification would launch. The shared
 * helper starts MyAlarmService, and the test takes the intent saved in the notification's
 * full-screen PendingIntent. It builds FullScreenIntent from that intent and checks that the
 * price, pair and message extras appear on screen. Clicking the stop button must finish the screen
 * and end the ringing, the vibration and the alarm notification.
 */
package com.solroto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.MyForegroundService.MyAlarmService;
import com.solroto.Receivers.MyMainForegroundNotificationReceiverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenIntentTest {

    @Test
    public void alarmScreenShowsTheAlertAndItsButtonStopsTheRinging() {
        Application app = ApplicationProvider.getApplicationContext();
        MyAlarmService service = MyMainForegroundNotificationReceiverTest.startAlarm(app);
        // The outer shadowOf reads the foreground notification; the inner one unwraps the Intent
        // stored in its PendingIntent.
        Intent screen = shadowOf(shadowOf(service).getLastForegroundNotification().fullScreenIntent).getSavedIntent();

        FullScreenIntent activity = Robolectric.buildActivity(FullScreenIntent.class, screen).setup().get();
        // These texts are the extras that startAlarm puts in.
        assertEquals("200.0", ((TextView) activity.findViewById(R.id.tvFullScreenLastPrice)).getText().toString());
        assertEquals("btc /inr", ((TextView) activity.findViewById(R.id.tvFullScreenSymbolPair)).getText().toString());
        assertEquals("BITCOIN price is above 150.0", ((TextView) activity.findViewById(R.id.tvFullScreenSubTitle)).getText().toString());

        activity.findViewById(R.id.btnStopAlert).performClick();
        // Lets work posted to the main looper by the click run before the stop is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        MyMainForegroundNotificationReceiverTest.assertAlarmStopped(app, service);
    }
}
