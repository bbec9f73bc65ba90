/*
 * Checks the Alerts tab of MainActivityBottomNavigation with a TickerServer that serves btcinr at
 * 100.5 and PriceAlert rows inserted straight into the app database. openAlerts switches the
 * bottom navigation and waits for the tab's binding. openEditDialog builds on it: it stores one
 * alert, waits for the first row and the helper's itemsMap, then taps the row. stored reads a
 * column through raw SQL, so saves and deletes are checked in the database as well as on screen.
 */
package com.solroto.ui.alerts;

import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solroto.TestUtil;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.MainActivityBottomNavigation;
import com.solroto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import entity.PriceAlert;
import layoutbinding.AlertDialogViews;
import repository.AlertRepository;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class AlertsFragmentTest {
    private TickerServer server;
    private ActivityController<MainActivityBottomNavigation> controller;
    private AlertRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"100.5\"}]").start(0);
        System.setProperty("ticker.url", server.url());
        // The repository is built from the application context before any activity exists, and its
        // DAOs are only used on the database executor.
        repository = new AlertRepository(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        TestUtil.closeDatabase();
    }

    /**
     * The stored limits sit on either side of the served 100.5, at 90.5 below and 110.5 above.
     * fired sets alertIsComplete, which the list row shows as Fired.
     */
    private void store(boolean fired) throws Exception {
        PriceAlert alert = new PriceAlert();
        alert.coinSymbol = "btc";
        alert.coinName = "Bitcoin";
        alert.pairName = "inr";
        alert.lastPrice = "100.5";
        alert.lowPrice = "90.5";
        alert.highPrice = "110.5";
        alert.alertIsComplete = fired;
        // Blocking on the future makes the row exist, or the insert's exception surface, before
        // the caller continues.
        InrCoinsDatabase.databaseExecutor.submit(() -> repository.alertDao.insert(alert)).get();
    }

    private AlertsFragment openAlerts() throws Exception {
        controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        controller.get().binding.navView.setSelectedItemId(R.id.alertsFragment);
        idleMainUntil(() -> current() instanceof AlertsFragment && ((AlertsFragment) current()).binding != null, 5000);
        return (AlertsFragment) current();
    }

    private Object current() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_bottom)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the alerts tab on one stored alert, waits for the prices and taps the alert. */
    private AlertsFragment openEditDialog(boolean fired) throws Exception {
        store(fired);
        AlertsFragment fragment = openAlerts();
        RecyclerView list = fragment.binding.alertRv;
        idleMainUntil(() -> list.findViewHolderForAdapterPosition(0) != null && fragment.helper.itemsMap != null, 10000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleMainUntil(() -> fragment.helper.confirmDialog.isShowing(), 5000);
        return fragment;
    }

    /** The first stored alert's column, or null when no alert is stored. */
    private static String stored(String column) {
        // column is spliced into the SQL text, so it must name a column of AlertCoinsTable such as
        // HighPrice. INSTANCE must still be open, so this is only called before tearDown, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = InrCoinsDatabase.INSTANCE.getOpenHelper().getReadableDatabase().query("SELECT " + column + " FROM AlertCoinsTable")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void storedAlertsAreListedAndTheEmptyMessageFollowsTheCount() throws Exception {
        AlertsFragment fragment = openAlerts();
        // The table starts empty, so the empty message must show before anything is stored.
        idleMainUntil(() -> fragment.binding.layMsgEmpty.getVisibility() == View.VISIBLE, 5000);

        // The alert is stored after the tab is open, so the list must pick up the new row without
        // being reopened.
        store(true);
        RecyclerView list = fragment.binding.alertRv;
        idleMainUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BTC", ((TextView) row.findViewById(R.id.tvAlertSymbol)).getText().toString());
        // The row prefixes the stored highPrice with Above and the lowPrice with Below.
        assertEquals("Above 110.5", ((TextView) row.findViewById(R.id.tvAlertAbove)).getText().toString());
        assertEquals("Below 90.5", ((TextView) row.findViewById(R.id.tvAlertBelow)).getText().toString());
        assertEquals("Fired", ((TextView) row.findViewById(R.id.tvAlertState)).getText().toString());
        assertEquals(View.GONE, fragment.binding.layMsgEmpty.getVisibility());
    }

    @Test
    public void theEmptyMessageLeadsToExchange() throws Exception {
        AlertsFragment fragment = openAlerts();
        fragment.binding.layMsgClick.performClick();
        idleMainUntil(() -> current() instanceof com.solroto.ui.Exchange.ExchangeFragment, 5000);
        assertEquals(R.id.exchangeFragment, controller.get().binding.navView.getSelectedItemId());
    }

    @Test
    public void theEditDialogShowsTheTappedAlertAndPresetsStepItsLimits() throws Exception {
        AlertsFragment fragment = openEditDialog(false);
        AlertDialogViews views = fragment.helper.topBinding;
        assertEquals("110.5", views.upperInput.getText().toString());
        assertEquals("90.5", views.lowerInput.getText().toString());
        assertEquals("BTC", views.symbolText.getText().toString());

        // Each preset places both limits symmetrically around the current price 100.5, not around
        // the limits shown. After tvPreset2 they sit 2 away (102.5 and 98.5); after tvPreset20
        // they sit 0.3 away (100.8 and 100.2).
        views.tvPreset2.performClick();
        assertEquals("102.5", views.upperInput.getText().toString());
        assertEquals("98.5", views.lowerInput.getText().toString());
        views.tvPreset20.performClick();
        assertEquals("100.8", views.upperInput.getText().toString());
        assertEquals("100.2", views.lowerInput.getText().toString());
    }

    @Test
    public void saveStoresBothNewLimitsAndReArmsTheAlertButAnEmptyLimitSavesNothing() throws Exception {
        AlertsFragment fragment = openEditDialog(true);
        AlertDialogViews views = fragment.helper.topBinding;
        // With the upper limit empty, OK changes nothing. The dialog and its content stay shown,
        // and pendingCoin keeps the old lower limit 90.5 even though 70.5 is typed.
        views.upperInput.setText("");
        views.lowerInput.setText("70.5");
        views.tvOk.performClick();
        assertTrue(fragment.helper.confirmDialog.isShowing());
        assertEquals(View.VISIBLE, views.contentView.getVisibility());
        assertEquals("90.5", fragment.helper.pendingCoin.lowPrice);

        views.upperInput.setText("130.5");
        views.lowerInput.setText("80.5");
        views.tvOk.performClick();
        // A valid save writes both limits and sets AlertIsComplete back to 0 on an alert stored as
        // fired, re-arming it; the dialog then closes.
        idleMainUntil(() -> "130.5".equals(stored("HighPrice")), 10000);
        assertEquals("80.5", stored("LowPrice"));
        assertEquals("0", stored("AlertIsComplete"));
        idleMainUntil(() -> !fragment.helper.confirmDialog.isShowing(), 5000);
    }

    @Test
    public void deleteRemovesTheAlertFromTheListAndTheDatabase() throws Exception {
        AlertsFragment fragment = openEditDialog(false);
        ((View) fragment.helper.topBinding.ivDel).performClick();
        // Deleting must empty the list, remove the row from AlertCoinsTable (stored returns null
        // when no row is left) and close the dialog.
        idleMainUntil(() -> fragment.binding.layMsgEmpty.getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, fragment.alertAdapter.getItemCount());
        assertEquals(null, stored("HighPrice"));
        assertTrue(!fragment.helper.confirmDialog.isShowing());
    }
}
