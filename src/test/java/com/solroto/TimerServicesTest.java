/*
 * Runs the older services under Robolectric against a TickerServer that serves one btcinr price,
 * and counts EVENT_BUS local broadcasts that carry that price. passSeconds advances the paused
 * main looper's clock by hand, while idleMainUntil waits in real time for fetch results posted
 * from other threads. Each test checks a service's tick count or its number of fetches, before and
 * after the service stops.
 */
package com.solroto;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.solroto.MyForegroundService.MyIntentService;
import com.solroto.MyForegroundService.MyNormalService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import coins.CoinInfo;
import tickerserver.TickerServer;

/** The one-second timers of the older services. */
@RunWith(RobolectricTestRunner.class)
public class TimerServicesTest {
    private TickerServer server;
    /** Number of ticker fetches delivered (each one is broadcast as EVENT_BUS). */
    private final AtomicInteger fetches = new AtomicInteger();
    /** A price of this test's own, so a late answer of an earlier test's server is not counted. */
    private final String price = String.valueOf(System.nanoTime());

    @Before
    public void setUp() throws Exception {
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"" + price + "\"}]").start(0);
        System.setProperty("ticker.url", server.url());
        // Only the first coin of each broadcast is compared, which is enough because the server
        // serves a single market.
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<CoinInfo> coins = intent.getParcelableArrayListExtra("SERVICE_MSG_KEY");
                if (price.equals(coins.get(0).lastPrice)) fetches.incrementAndGet();
            }
        }, new IntentFilter("EVENT_BUS"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void passSeconds(int seconds) {
        // Runs every main-looper task due within that many simulated seconds without any real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void normalServiceTicksAndFetchesEverySecondUntilDestroyed() throws Exception {
        ServiceController<MyNormalService> controller = Robolectric.buildService(MyNormalService.class).create().startCommand(0, 1);
        // The first fetch is awaited before the clock moves, so the count is read after one real
        // fetch and one simulated second; the next tick then brings fetch 2.
        idleMainUntil(() -> fetches.get() == 1, 10000);
        passSeconds(1);
        assertEquals(1, controller.get().count);
        idleMainUntil(() -> fetches.get() == 2, 10000);

        // After destroy, three more simulated seconds must leave count at 1, which shows the timer
        // stopped.
        controller.destroy();
        passSeconds(3);
        assertEquals(1, controller.get().count);
    }

    @Test
    public void intentServiceFetchesOnceAfterOneSecondBeforeItStops() throws Exception {
        ServiceController<MyIntentService> controller = Robolectric.buildService(MyIntentService.class).create().startCommand(0, 1);
        // as the system does, the service is destroyed once it has stopped itself
        idleMainUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(controller.get()).isStoppedBySelf();
        }, 10000);
        controller.destroy();
        idleMainUntil(() -> fetches.get() == 1, 10000);
        passSeconds(3);
        // The real sleep and the final idle give a late fetch from another thread time to post its
        // broadcast, so a second fetch would be counted before the assertion.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, fetches.get());
    }

    @Test
    public void jobIntentServiceCountsEachRoundAndRestarts() {
        // count is static, so it is reset here to drop rounds left by earlier tests.
        MyJobIntentService.count = 0;
        MyJobIntentService service = Robolectric.buildService(MyJobIntentService.class).create().get();
        // onHandleWork is called directly on the test's main thread, so its countdown timer
        // advances only with passSeconds: count is 1 after one simulated second and 2 after two.
        service.onHandleWork(new Intent());
        passSeconds(1);
        assertEquals(1, MyJobIntentService.count);
        passSeconds(1);
        assertEquals(2, MyJobIntentService.count);
        // Cancelling the timer keeps further rounds from running in later looper idles.
        service.countDownTimer.cancel();
    }
}
