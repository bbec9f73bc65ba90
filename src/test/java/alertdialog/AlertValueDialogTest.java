package alertdialog;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.StartScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import entity.ArchivedAlert;
import entity.PriceAlert;
import repository.AlertRepository;

@RunWith(RobolectricTestRunner.class)
public class AlertValueDialogTest {
    private StartScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new StartScreen(StartScreen.MARKETS);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    private List<PriceAlert> alerts() {
        return screen.activity().alertsViewModel.coinsLiveData.getValue();
    }

    @Test
    public void okWithBothLimitsSavesTheAlert() throws Exception {
        screen.launch();
        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.aboveInput.setText("2600000.0");
        dialog.binding.belowInput.setText("2500000.0");

        dialog.binding.saveButton.performClick();
        idleMainUntil(() -> alerts() != null && alerts().size() == 1, 5000);
        PriceAlert alert = alerts().get(0);
        assertEquals("btc", alert.coinSymbol);
        assertEquals("inr", alert.pairName);
        assertEquals("2543210.0", alert.lastPrice);
        assertEquals("2600000.0", alert.highPrice);
        assertEquals("2500000.0", alert.lowPrice);
        assertFalse(alert.alertIsComplete);
        assertEquals("Price Alert is Saved", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void okWithAnEmptyLimitSavesNothing() throws Exception {
        screen.launch();
        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.aboveInput.setText("2600000.0");

        dialog.binding.saveButton.performClick();
        assertEquals("Please add value", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.dialog.isShowing());
        InrCoinsDatabase.databaseExecutor.submit(() -> { }).get();
        idleMainUntil(() -> alerts() != null, 5000);
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void anEighthAlertIsRefused() throws Exception {
        AlertRepository repository = new AlertRepository(ApplicationProvider.getApplicationContext());
        for (int i = 0; i < 7; i++) {
            PriceAlert alert = new PriceAlert();
            alert.coinSymbol = "eth";
            alert.coinName = "ethinr";
            alert.pairName = "inr";
            alert.lastPrice = alert.lowPrice = alert.highPrice = "1.0";
            alert.alertIsComplete = false;
            InrCoinsDatabase.databaseExecutor.submit(() -> repository.alertDao.insert(alert)).get();
        }
        screen.launch();
        idleMainUntil(() -> AlertValueDialog.lastIndex == 7, 5000);
        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.aboveInput.setText("2600000.0");
        dialog.binding.belowInput.setText("2500000.0");

        dialog.binding.saveButton.performClick();
        assertEquals("Alert Limit is reached", ShadowToast.getTextOfLatestToast());
        InrCoinsDatabase.databaseExecutor.submit(() -> { }).get();
        idleMainUntil(() -> alerts() != null && alerts().size() == 7, 5000);
    }

    @Test
    public void starAddsTheFavouriteOnCloseAndRemovesItTheNextTime() throws Exception {
        screen.launch();
        AlertRepository repository = new AlertRepository(screen.activity().getApplication());
        repository.favoritesLiveData.observeForever(list -> { });

        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.starView.performClick();
        dialog.binding.closeButton.performClick();
        idleMainUntil(() -> favourites(repository).size() == 1, 5000);
        assertEquals("btcinr", favourites(repository).get(0).coinSymbolPair);

        dialog = screen.openDialog("BTC / INR");
        assertTrue(AlertValueDialog.pendingSave);
        dialog.binding.starView.performClick();
        dialog.binding.closeButton.performClick();
        idleMainUntil(() -> favourites(repository).isEmpty(), 5000);
    }

    private static List<ArchivedAlert> favourites(AlertRepository repository) {
        List<ArchivedAlert> list = repository.favoritesLiveData.getValue();
        return list == null ? Collections.emptyList() : list;
    }
}
