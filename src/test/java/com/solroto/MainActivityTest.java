/*
 * Tests MainActivity in four areas: listing and clearing stored alerts, taking coin lists from
 * EVENT_BUS local broadcasts, starting or stopping the alert service when the alert list changes,
 * and reacting to the stop broadcasts of its two services. Alerts are written through
 * AlertRepository on the database executor, and each write is awaited, so the rows exist before
 * the activity reads them. Broadcasts go through LocalBroadcastManager, and the main looper is
 * then idled because delivery is posted rather than immediate. After each test the activity is
 * destroyed if still alive, the static alert list is emptied and the database is closed.
 */
package com.solroto;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.MyForegroundService.MyForegroundService;
import com.solroto.MyForegroundService.MyNewForegroundServiceTest;
import com.solroto.MyForegroundService.MyNormalService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import coins.CoinInfo;
import entity.PriceAlert;
import repository.AlertRepository;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Held so that cleanup, and the last test, can destroy the screen the test launched.
     */
    private ActivityController<MainActivity> controller;

    /** Screens left alive keep their receivers, which would answer the next test's broadcasts. */
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void closeDatabase() {
        // The last test destroys its screen itself, so destroying it a second time is skipped.
        if (controller != null && !controller.get().isDestroyed()) controller.destroy();
        // MainActivity.alerts is static and would otherwise carry rows into the next test.
        MainActivity.alerts.clear();
        TestUtil.closeDatabase();
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsStoredAlertsAndClearAllEmptiesThemAndStopsTheService() throws Exception {
        AlertRepository repository = new AlertRepository(app);
        for (String coin : new String[]{"btc", "eth"}) {
            PriceAlert alert = new PriceAlert();
            alert.coinSymbol = coin;
            alert.coinName = coin;
            alert.pairName = "inr";
            alert.lastPrice = "0";
            alert.lowPrice = "1";
            alert.highPrice = "2";
            alert.alertIsComplete = false;
            // get() blocks until the insert has finished, so both rows are stored before launch.
            InrCoinsDatabase.databaseExecutor.submit(() -> repository.alertDao.insert(alert)).get();
        }
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rvAlerts);
        idleMainUntil(() -> list.getAdapter().getItemCount() == 2, 5000);

        activity.findViewById(R.id.btnStartService).performClick();
        // Clicking start must start MyForegroundService and record its component.
        assertEquals(MyForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(activity.foregroundServiceComponent);

        AtomicReference<List<PriceAlert>> stored = new AtomicReference<>();
        // Observing the repository's LiveData shows when the cleared table reaches the database,
        // which the adapter count cannot show.
        repository.allAlerts.observeForever(stored::set);
        activity.findViewById(R.id.btnClearAll).performClick();
        // The adapter is emptied at once, before the database work completes.
        assertEquals(0, list.getAdapter().getItemCount());
        // filterEquals compares action, data, type, component and categories, but not extras.
        assertTrue(activity.serviceIntent.filterEquals(shadowOf(app).getNextStoppedService()));
        idleMainUntil(() -> stored.get() != null && stored.get().isEmpty(), 5000);
    }

    @Test
    public void eventBusBroadcastUpdatesTheCoinList() {
        MainActivity activity = launch();
        ArrayList<CoinInfo> coins = new ArrayList<>();
        for (String symbol : new String[]{"btcinr", "ethinr"}) {
            CoinInfo coin = new CoinInfo();
            coin.symbol = symbol;
            coin.lastPrice = "10";
            coins.add(coin);
        }
        broadcast(new Intent("EVENT_BUS").putParcelableArrayListExtra("SERVICE_MSG_KEY", coins));
        // The two coins arrive in the order sent, and the count text then reads "2 coins".
        assertEquals(2, activity.coinList.size());
        assertEquals("ethinr", activity.coinList.get(1).symbol);
        assertEquals("2 coins", ((TextView) activity.findViewById(R.id.tvCoinCount)).getText().toString());
    }

    @Test
    public void alertListBroadcastStartsTheServiceForAnUntriggeredStoredAlertAndStopsItWithNone() throws Exception {
        AlertRepository repository = new AlertRepository(app);
        PriceAlert alert = MyNewForegroundServiceTest.alert("btc", "Bitcoin", "1", "2");
        InrCoinsDatabase.databaseExecutor.submit(() -> repository.alertDao.insert(alert)).get();
        MainActivity activity = launch();
        // Waits until the activity has loaded the one stored alert into its static list.
        idleMainUntil(() -> MainActivity.alerts.size() == 1, 5000);

        broadcast(new Intent("NOTIFY_ALERT_LIST_DATA_CHANGED"));
        // A change notice with an untriggered alert must first stop MyNormalService and then start
        // serviceIntent exactly once, as the null from the next started service shows.
        assertEquals(MyNormalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.serviceIntent.filterEquals(shadowOf(app).getNextStartedService()));
        assertNull(shadowOf(app).getNextStartedService());

        InrCoinsDatabase.databaseExecutor.submit(repository.alertDao::deleteAll).get();
        // Once the list is empty, the same broadcast must stop serviceIntent instead.
        idleMainUntil(MainActivity.alerts::isEmpty, 5000);
        broadcast(new Intent("NOTIFY_ALERT_LIST_DATA_CHANGED"));
        assertTrue(activity.serviceIntent.filterEquals(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void serviceBroadcastsDoWhatTheirBranchesSayUntilTheScreenIsDestroyed() {
        MainActivity activity = launch();
        ComponentName foreground = new ComponentName(app, MyForegroundService.class);

        activity.foregroundServiceComponent = foreground;
        // Both fields point at one component, so the assertions can tell which field each
        // broadcast clears.
        activity.normalServiceComponent = foreground;
        // NORMAL_SERVICE_STOPPED clears only the normal service's component and shows a toast.
        broadcast(new Intent("NORMAL_SERVICE_STOPPED"));
        assertNull(activity.normalServiceComponent);
        assertSame(foreground, activity.foregroundServiceComponent);
        assertEquals("Normal Service is Stopped", ShadowToast.getTextOfLatestToast());

        activity.normalServiceComponent = foreground;
        // FOREGROUND_SERVICE_STOPPED clears both components.
        broadcast(new Intent("FOREGROUND_SERVICE_STOPPED"));
        assertNull(activity.normalServiceComponent);
        assertNull(activity.foregroundServiceComponent);

        // After destroy the screen's receivers no longer answer, so the restored component
        // survives the broadcast.
        controller.destroy();
        activity.foregroundServiceComponent = foreground;
        broadcast(new Intent("FOREGROUND_SERVICE_STOPPED"));
        assertSame(foreground, activity.foregroundServiceComponent);
    }
}
