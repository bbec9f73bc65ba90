/*
 * Runs MyNewForegroundService against a local TickerServer that serves btcinr at 100 and ethinr at
 * 2000; the ticker.url system property points to it before each test. The first test follows the
 * alert cycle: the foreground notification, price lists broadcast on EVENT_BUS, a single alarm
 * when btc crosses its upper limit, and the alert marked complete. Once no alert remains, the
 * service must leave the foreground and dispose its price subscription. The second test checks
 * that a repeated start reuses the service's repository and that, after the service is destroyed,
 * the turn-off broadcast leaves stored alerts alone. Other tests share the static helpers.
 */
package com.solroto.MyForegroundService;

import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solroto.TestUtil;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import entity.PriceAlert;
import repository.AlertRepository;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class MyNewForegroundServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private TickerServer server;
    private AlertRepository repository;

    /**
     * Builds an untriggered alert on the inr pair with the given limits, with lastPrice starting
     * at "0".
     */
    public static PriceAlert alert(String coin, String name, String low, String high) {
        PriceAlert alert = new PriceAlert();
        alert.coinSymbol = coin;
        alert.coinName = name;
        alert.pairName = "inr";
        alert.lastPrice = "0";
        alert.lowPrice = low;
        alert.highPrice = high;
        alert.alertIsComplete = false;
        return alert;
    }

    /**
     * Runs the work on the database's own executor and blocks until it ends; a failure inside
     * comes back from get() wrapped in an ExecutionException.
     */
    public static <T> T onDatabase(Callable<T> work) throws Exception {
        return InrCoinsDatabase.databaseExecutor.submit(work).get();
    }

    @Before
    public void setUp() throws Exception {
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"100\"},"
                + "{\"symbol\":\"ethinr\",\"baseAsset\":\"eth\",\"quoteAsset\":\"inr\",\"lastPrice\":\"2000\"}]").start(0);
        System.setProperty("ticker.url", server.url());
        repository = new AlertRepository(app);
    }

    private ServiceController<MyNewForegroundService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
        TestUtil.closeDatabase();
    }

    @Test
    public void runsInForegroundAndFiresTheAlarmOncePerCrossedLimitThenStopsWithNoAlertLeft() throws Exception {
        onDatabase(() -> { repository.alertDao.insert(alert("btc", "Bitcoin", "50", "150")); return null; });
        onDatabase(() -> { repository.alertDao.insert(alert("eth", "Ethereum", "1", "1000000")); return null; });
        // Counts EVENT_BUS broadcasts, one per price list the service sends out, to tell when a
        // round has passed.
        AtomicInteger lists = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lists.incrementAndGet();
            }
        }, new IntentFilter("EVENT_BUS"));

        AtomicReference<List<PriceAlert>> stored = new AtomicReference<>();
        repository.allAlerts.observeForever(stored::set);

        controller = Robolectric.buildService(MyNewForegroundService.class).create().startCommand(0, 1);
        MyNewForegroundService service = controller.get();
        idleMainUntil(() -> shadowOf(service).getLastForegroundNotificationId() == 100, 5000);

        // prices between the limits: lists are checked, nothing fires
        idleMainUntil(() -> lists.get() >= 1, 10000);
        assertNull(shadowOf(app).getNextStartedService());

        server.setPrice("btcinr", "200");
        // 200 is above btc's upper limit of 150, which must start MyAlarmService.
        idleMainUntil(() -> shadowOf(app).peekNextStartedService() != null, 10000);
        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), alarm.getComponent().getClassName());
        assertEquals("200.0", alarm.getStringExtra("Noti_lastPrice"));
        assertEquals("btc /inr", alarm.getStringExtra("Noti_symbolPair"));
        assertEquals("BITCOIN price is above 150.0", alarm.getStringExtra("Noti_Info"));
        // Alerts are read back in insert order, so index 0 is btc and index 1 is eth.
        idleMainUntil(() -> stored.get() != null && stored.get().get(0).alertIsComplete, 5000);
        assertEquals("200.0", stored.get().get(0).lastPrice);
        assertFalse(stored.get().get(1).alertIsComplete);

        // later lists with the same price do not fire it again; the other alert keeps the service in the foreground
        int seen = lists.get();
        // Waiting for two more lists ensures at least one full round runs after the alarm with btc
        // still at 200, and the completed alert must not fire again.
        idleMainUntil(() -> lists.get() >= seen + 2, 10000);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(shadowOf(service).isForegroundStopped());

        // Deleting every alert leaves nothing to watch, so the service must leave the foreground
        // and dispose its price subscription.
        onDatabase(() -> { repository.alertDao.deleteAll(); return null; });
        idleMainUntil(() -> shadowOf(service).isForegroundStopped(), 5000);
        assertTrue(service.coinsSubscription.isDisposed());
    }

    @Test
    public void aSecondStartAddsNothingAndTheTurnOffReceiverGoesWithTheService() throws Exception {
        controller = Robolectric.buildService(MyNewForegroundService.class).create().startCommand(0, 1);
        AlertRepository first = controller.get().repository;
        controller.startCommand(0, 2);
        // Getting the same repository after a second start shows that onStartCommand did not build
        // a new one.
        assertSame(first, controller.get().repository);
        controller.destroy();
        controller = null;

        onDatabase(() -> { repository.alertDao.insert(alert("btc", "Bitcoin", "50", "150")); return null; });
        AtomicReference<List<PriceAlert>> stored = new AtomicReference<>();
        repository.allAlerts.observeForever(stored::set);
        idleMainUntil(() -> stored.get() != null && stored.get().size() == 1, 5000);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("DismissMainForegroundServiceNotification"));
        // Idles the main looper for half a second of wall time, so any late handler of the
        // broadcast has a chance to delete the row before the count is checked.
        long settled = System.currentTimeMillis() + 500;
        idleMainUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(1, stored.get().size());
    }
}
