/*
 * Tests the alarm side of alerts. MyAlarmService must post notification 1111111 with a full-screen
 * FullScreenIntent while ringing and vibrating. MyMainForegroundNotificationReceiver must cancel
 * that alarm or turn off the alert service, and a second alarm must release the player of the
 * first. Other tests reuse startAlarm and assertAlarmStopped to start the alarm and check its end
 * the same way. The turn-off test runs MyNewForegroundService against an empty TickerServer price
 * list and cleans up in a finally block.
 */
package com.solroto.Receivers;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solroto.TestUtil;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.FullScreenIntent;
import com.solroto.MyForegroundService.MyAlarmService;
import com.solroto.MyForegroundService.MyNewForegroundService;
import com.solroto.MyForegroundService.MyNewForegroundServiceTest;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import entity.PriceAlert;
import repository.AlertRepository;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class MyMainForegroundNotificationReceiverTest {

    /** Starts the alarm as MyNewForegroundService does, with the default ringtone known to the media player. */
    public static MyAlarmService startAlarm(Application app) {
        Intent intent = new Intent(app, MyAlarmService.class);
        intent.putExtra("Noti_lastPrice", "200.0");
        intent.putExtra("Noti_symbolPair", "btc /inr");
        intent.putExtra("Noti_Info", "BITCOIN price is above 150.0");
        return startAlarm(app, intent);
    }

    /** Starts the alarm with this intent and asserts that it shows its notification, rings and vibrates. */
    public static MyAlarmService startAlarm(Application app, Intent intent) {
        // ShadowMediaPlayer accepts only data sources it has been told about; the default ringtone
        // is registered with a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyAlarmService service = Robolectric.buildService(MyAlarmService.class, intent).create().startCommand(0, 1).get();
        assertEquals(1111111, shadowOf(service).getLastForegroundNotificationId());
        // isPlaying holds only once the player has been prepared and started on the registered
        // ringtone.
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        return service;
    }

    /** Asserts that the ringing, the vibration and the alarm notification have all stopped. */
    public static void assertAlarmStopped(Application app, MyAlarmService service) {
        // END is the state a released MediaPlayer reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mediaPlayer).getState());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111111));
    }

    @Test
    public void dismissActionCancelsTheAlarmNotificationAndStopsTheRinging() {
        Application app = ApplicationProvider.getApplicationContext();
        MyAlarmService service = startAlarm(app);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(FullScreenIntent.class.getName(),
                shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // The alarm notification is also posted through NotificationManager, so its cancellation
        // can be checked there.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111111));

        // the intent behind the notification's dismiss text
        Intent dismiss = new Intent(app, MyMainForegroundNotificationReceiver.class);
        dismiss.setAction("CLEAR_NOTIFICATION");
        dismiss.putExtra("myNotiCancelAction", "DismissAlertNotification");
        dismiss.putExtra("notificationId", 1111111);
        // Sent by Context.sendBroadcast straight to the receiver class; idling the main looper
        // then delivers it.
        app.sendBroadcast(dismiss);
        shadowOf(getMainLooper()).idle();

        assertAlarmStopped(app, service);
    }

    @Test
    public void aSecondAlarmReleasesTheRingingOfTheFirst() {
        Application app = ApplicationProvider.getApplicationContext();
        MyAlarmService service = startAlarm(app);
        MediaPlayer first = service.mediaPlayer;
        Intent second = new Intent(app, MyAlarmService.class);
        second.putExtra("Noti_lastPrice", "10.0");
        second.putExtra("Noti_symbolPair", "eth /inr");
        second.putExtra("Noti_Info", "ETHEREUM price is below 20.0");
        // Calling onStartCommand on the running service stands for a second alarm arriving before
        // the first is dismissed.
        service.onStartCommand(second, 0, 2);
        // The first player must be released, and a new one must ring for the second alert.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void turnOffActionDeletesTheAlertsAndTakesTheServiceOutOfTheForeground() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // An empty price list means no alert can fire during this test.
        TickerServer server = new TickerServer("[]").start(0);
        ServiceController<MyNewForegroundService> controller = null;
        System.setProperty("ticker.url", server.url());
        try {
            AlertRepository repository = new AlertRepository(app);
            MyNewForegroundServiceTest.onDatabase(() -> { repository.alertDao.insert(MyNewForegroundServiceTest.alert("btc", "Bitcoin", "50", "150")); return null; });
            AtomicReference<List<PriceAlert>> stored = new AtomicReference<>();
            repository.allAlerts.observeForever(stored::set);
            controller = Robolectric.buildService(MyNewForegroundService.class).create().startCommand(0, 1);
            MyNewForegroundService service = controller.get();
            idleMainUntil(() -> shadowOf(service).getLastForegroundNotificationId() == 100, 5000);

            Intent turnOff = new Intent(app, MyMainForegroundNotificationReceiver.class);
            turnOff.setAction("DismissMainForegroundServiceNotification");
            turnOff.putExtra("myNotiCancelAction", "DismissMainForegroundServiceNotification");
            // The receiver must delete every stored alert and take the running service out of the
            // foreground.
            app.sendBroadcast(turnOff);
            idleMainUntil(() -> stored.get().isEmpty() && shadowOf(service).isForegroundStopped(), 5000);
        } finally {
            // Cleanup runs in finally, so a failed wait still destroys the service, stops the
            // server and closes the database.
            if (controller != null) controller.destroy();
            server.stop();
            TestUtil.closeDatabase();
        }
    }
}
