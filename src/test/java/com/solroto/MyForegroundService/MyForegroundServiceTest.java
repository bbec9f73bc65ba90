/*
 * Runs MyForegroundService against a local TickerServer that serves one btcinr price of 40, with
 * one stored btc alert whose limits are 50 and 150. The service must go to the foreground and load
 * the alert. After one round of its timer it must mark the alert complete with the fetched price
 * and start MyAlarmService with the pair, price and message. Tapping the turn-off text in its
 * expanded notification must then stop the service. Teardown destroys the service, stops the
 * server and closes the database.
 */
package com.solroto.MyForegroundService;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solroto.TestUtil;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.R;
import com.solroto.Receivers.MyMainForegroundNotificationReceiverTest;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import entity.PriceAlert;
import repository.AlertRepository;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class MyForegroundServiceTest {
    private TickerServer server;

    private ServiceController<MyForegroundService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
        TestUtil.closeDatabase();
    }

    @Test
    public void marksACrossedAlertCompleteAndStartsTheAlarmWithItsPairPriceAndMessageAndItsTurnOffTextStopsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"40\"}]").start(0);
        // Set before the service is created, so its first price fetch goes to this server.
        System.setProperty("ticker.url", server.url());
        AlertRepository repository = new AlertRepository(app);
        PriceAlert alert = MyNewForegroundServiceTest.alert("btc", "Bitcoin", "50", "150");
        MyNewForegroundServiceTest.onDatabase(() -> { repository.alertDao.insert(alert); return null; });
        AtomicReference<List<PriceAlert>> stored = new AtomicReference<>();
        repository.allAlerts.observeForever(stored::set);

        // The notification id 100 can be checked at once, because startCommand has already run
        // synchronously.
        controller = Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1);
        MyForegroundService service = controller.get();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        idleMainUntil(() -> service.alerts != null && service.alerts.size() == 1, 5000);

        // one round of the one-second timer fetches the prices; 40 is below the lower limit
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleMainUntil(() -> stored.get().get(0).alertIsComplete, 10000);
        // The price "40" is stored back as "40.0".
        assertEquals("40.0", stored.get().get(0).lastPrice);
        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), alarm.getComponent().getClassName());
        assertEquals("40.0", alarm.getStringExtra("Noti_lastPrice"));
        assertEquals("btc /inr", alarm.getStringExtra("Noti_symbolPair"));
        // 40 is below the lower limit of 50, so the message says below 50.0 rather than above
        // 150.0.
        assertEquals("BITCOIN price is below 50.0", alarm.getStringExtra("Noti_Info"));
        // Builds the alarm service from the captured intent to check that it really shows, rings
        // and vibrates.
        MyMainForegroundNotificationReceiverTest.startAlarm(app, alarm);

        // tapping the notification's turn-off text stops this service
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // apply inflates the RemoteViews into real views, so the text's click can be performed.
        notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.textView3_turnOff).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MyForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
