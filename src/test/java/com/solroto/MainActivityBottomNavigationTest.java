/*
 * Exercises the bottom-navigation main screen through StartScreen, which is built with
 * StartScreen.MARKETS before each test and closed after it. One test checks the opening state: the
 * exchange tab selected, three rows in order, a price with grouped digits, a banner ad added to
 * its container, and a working switch to the alerts tab. The other checks that a stored
 * untriggered alert starts MyNewForegroundService and that marking every alert complete stops it
 * again.
 */
package com.solroto;

import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import com.solroto.MyForegroundService.MyNewForegroundService;
import com.solroto.MyForegroundService.MyNewForegroundServiceTest;
import com.solroto.ui.Exchange.ExchangeFragment;
import com.solroto.ui.alerts.AlertsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

import entity.PriceAlert;
import repository.AlertRepository;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBottomNavigationTest {
    private StartScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new StartScreen(StartScreen.MARKETS);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void startsOnExchangeWithTickerCoinsBannerAndTabs() throws Exception {
        ExchangeFragment exchange = screen.launch();
        MainActivityBottomNavigation activity = screen.activity();

        assertEquals(R.id.exchangeFragment, activity.binding.navView.getSelectedItemId());
        assertEquals(Arrays.asList("BTC / INR", "ETH / INR", "DOGE / INR"), screen.rows());
        // The first row's price is shown with thousands separators.
        assertEquals("2,543,210.0", ((android.widget.TextView) exchange.binding.rvAllCoins.getChildAt(0)
                .findViewById(R.id.tvCoinPrice)).getText().toString());
        // The ad view is added asynchronously, so the looper is idled until it appears.
        idleMainUntil(() -> activity.binding.adViewContainer.getChildCount() == 1, 5000);
        assertTrue(activity.binding.adViewContainer.getChildAt(0) instanceof AdView);

        activity.binding.navView.setSelectedItemId(R.id.alertsFragment);
        idleMainUntil(() -> screen.current() instanceof AlertsFragment, 5000);
    }

    @Test
    public void anUntriggeredStoredAlertStartsTheAlertServiceAndNoneLeftStopsIt() throws Exception {
        screen.launch();
        AlertRepository repository = new AlertRepository(screen.activity().getApplication());
        PriceAlert alert = MyNewForegroundServiceTest.alert("btc", "Bitcoin", "2000000.0", "3000000.0");
        // Inserts on the database executor and blocks until the insert is done, so the activity's
        // observers can see the row.
        MyNewForegroundServiceTest.onDatabase(() -> { repository.alertDao.insert(alert); return null; });
        ShadowApplication app = shadowOf(screen.activity().getApplication());
        // The static component name is set once the activity has started the service.
        idleMainUntil(() -> MainActivityBottomNavigation.serviceComponentName != null, 5000);
        assertEquals(MyNewForegroundService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // With no untriggered alert left, the screen must stop the service and not start it again;
        // the null from the next started service confirms this.
        MyNewForegroundServiceTest.onDatabase(() -> { repository.alertDao.markAllComplete(); return null; });
        idleMainUntil(() -> app.getNextStoppedService() != null, 5000);
        assertNull(app.getNextStartedService());
    }
}
