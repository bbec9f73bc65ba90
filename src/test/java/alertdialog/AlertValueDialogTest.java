/*
 * Drives the price alert dialog of the markets screen under Robolectric. A StartScreen helper
 * launches the activity and opens the dialog for a pair. Tests type into the dialog's binding,
 * click its views, then idle the main looper until the alert LiveData or the favourites show the
 * expected rows. Saves run on InrCoinsDatabase.databaseExecutor, so a test that expects nothing
 * saved first waits on an empty task there.
 */
package alertdialog;

import static android.os.Looper.getMainLooper;
import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.R;
import com.solroto.StartScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import animation.PriceFlasher;
import entity.ArchivedAlert;
import entity.PriceAlert;
import repository.AlertRepository;

@RunWith(RobolectricTestRunner.class)
public class AlertValueDialogTest {
    private StartScreen screen;

    @Before
    public void setUp() throws Exception {
        // Only builds the screen on the markets tab. launch() is left to each test, so one test
        // can insert rows before the screen starts and another can use the dialog without
        // launching.
        screen = new StartScreen(StartScreen.MARKETS);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    private List<PriceAlert> alerts() {
        // Null until the view model's LiveData has delivered its first list, which is why callers
        // test for null before size.
        return screen.activity().alertsViewModel.coinsLiveData.getValue();
    }

    @Test
    public void okWithBothLimitsSavesTheAlert() throws Exception {
        screen.launch();
        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.aboveInput.setText("2600000.0");
        dialog.binding.belowInput.setText("2500000.0");

        dialog.binding.saveButton.performClick();
        // The save's insert runs off the main thread, so the test idles the main looper until the
        // view model reports exactly one row.
        idleMainUntil(() -> alerts() != null && alerts().size() == 1, 5000);
        PriceAlert alert = alerts().get(0);
        assertEquals("btc", alert.coinSymbol);
        assertEquals("Bitcoin", alert.coinName);
        assertEquals("inr", alert.pairName);
        // No last price is typed in; this value comes from the screen's own data for the pair.
        assertEquals("2543210.0", alert.lastPrice);
        assertEquals("2600000.0", alert.highPrice);
        assertEquals("2500000.0", alert.lowPrice);
        assertFalse(alert.alertIsComplete);
        assertEquals("Price Alert is Saved", ShadowToast.getTextOfLatestToast());
        // One second of looper time first lets a dismissal posted to the main looper run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void okWithAnEmptyLimitSavesNothing() throws Exception {
        screen.launch();
        AlertValueDialog dialog = screen.openDialog("BTC / INR");
        dialog.binding.aboveInput.setText("2600000.0");

        dialog.binding.saveButton.performClick();
        // The below limit is left empty, so the click stops at validation: the toast shows at once
        // and the dialog stays open.
        assertEquals("Please add value", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.dialog.isShowing());
        // Awaiting an empty task on the database executor gives any insert queued before it a
        // chance to run before the list is checked.
        InrCoinsDatabase.databaseExecutor.submit(() -> { }).get();
        idleMainUntil(() -> alerts() != null, 5000);
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void anEighthAlertIsRefused() throws Exception {
        AlertRepository repository = new AlertRepository(ApplicationProvider.getApplicationContext());
        // Seven open alerts are inserted straight through the DAO before launch, each one awaited,
        // so the rows exist when the screen first loads.
        for (int i = 0; i < 7; i++) {
            PriceAlert alert = new PriceAlert();
            alert.coinSymbol = "eth";
            alert.coinName = "Ethereum";
            alert.pairName = "inr";
            alert.lastPrice = alert.lowPrice = alert.highPrice = "1.0";
            alert.alertIsComplete = false;
            InrCoinsDatabase.databaseExecutor.submit(() -> repository.alertDao.insert(alert)).get();
        }
        screen.launch();
        // The dialog is opened only once its static lastIndex reads 7, so the save below counts
        // against all seven stored rows.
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
    public void theAboveAndBothButtonsReportTheirChoiceOnce() throws Exception {
        screen.launch();
        AtomicInteger reports = new AtomicInteger();
        for (int button : new int[]{R.id.tv_MaxVal, R.id.textView10}) {
            AlertValueDialog dialog = screen.openDialog("BTC / INR");
            // Each pass opens a fresh dialog whose listener only counts calls, and gives it an
            // empty PriceAlert so the click has a coin to hand on.
            dialog.listener = (coin, index, above) -> reports.incrementAndGet();
            dialog.coin = new PriceAlert();
            dialog.binding.root.findViewById(button).performClick();
            // Idling runs anything the click posted, so a repeated report would push the total
            // past 2.
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, reports.get());
    }

    @Test
    public void starStoresEachStarredCoinOnceWhateverDialogsWereOpenedBefore() throws Exception {
        screen.launch();
        AlertRepository repository = new AlertRepository(screen.activity().getApplication());
        // The empty observer keeps favoritesLiveData active, so its getValue() follows database
        // changes.
        repository.favoritesLiveData.observeForever(list -> { });

        toggleStarAndClose("BTC / INR");
        assertFavourites(repository, "btcinr");
        assertEquals("Bitcoin", repository.favoritesLiveData.getValue().get(0).coinName);
        // The ETH dialog is opened and closed without starring, to show it leaves nothing behind
        // that would star the next coin.
        screen.openDialog("ETH / INR").binding.closeButton.performClick();
        toggleStarAndClose("DOGE / INR");
        assertFavourites(repository, "btcinr", "dogeinr");

        // DOGE is stored by now, so its dialog opens starred and the click unstars it, leaving BTC
        // alone.
        assertTrue(toggleStarAndClose("DOGE / INR"));
        assertFavourites(repository, "btcinr");
    }

    /** Returns whether the dialog opened starred. */
    private boolean toggleStarAndClose(String pair) throws Exception {
        AlertValueDialog dialog = screen.openDialog(pair);
        boolean starred = AlertValueDialog.pendingSave;
        dialog.binding.starView.performClick();
        dialog.binding.closeButton.performClick();
        return starred;
    }

    /** Waits for the favourites to be these pairs, then lets late answers arrive and checks they still are. */
    private static void assertFavourites(AlertRepository repository, String... pairs) throws Exception {
        idleMainUntil(() -> favouritePairs(repository).equals(Arrays.asList(pairs)), 5000);
        // After the first match the test waits 500 ms of wall time, drains the database executor
        // and idles 200 ms more, so a late query answer would still change the list before the
        // final check.
        long settled = System.currentTimeMillis() + 500;
        idleMainUntil(() -> System.currentTimeMillis() > settled, 5000);
        InrCoinsDatabase.databaseExecutor.submit(() -> { }).get();
        idleMainUntil(() -> System.currentTimeMillis() > settled + 200, 5000);
        assertEquals(Arrays.asList(pairs), favouritePairs(repository));
    }

    @Test
    public void aNewPriceShowsAndFlashesUpThenDown() throws Exception {
        screen.launch();
        TextView label = screen.openDialog("ETH / INR").binding.priceLabel;
        int ownColor = label.getCurrentTextColor();

        // The fake server moves ethinr above the 182345.5 the pair starts at; the label shows the
        // new price grouped with commas.
        screen.server.setPrice("ethinr", "182400.25");
        idleMainUntil(() -> label.getText().toString().equals("182,400.25"), 10000);
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), label.getCurrentTextColor());
        // A fall to 181000.5 has to switch the label to the other flash color.
        screen.server.setPrice("ethinr", "181000.5");
        idleMainUntil(() -> label.getText().toString().equals("181,000.5"), 10000);
        assertEquals(Color.rgb(0xC6, 0x28, 0x28), label.getCurrentTextColor());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(PriceFlasher.FLASH_MILLIS));
        assertEquals(ownColor, label.getCurrentTextColor());
    }

    @Test
    public void presetsStepTheInputsInWholeAndDecimalUnits() throws Exception {
        screen.launch();
        AlertValueDialog dialog = screen.openDialog("ETH / INR");
        // The presets step from the static currentValue, so the test waits until it holds the
        // pair's price.
        idleMainUntil(() -> "182345.5".equals(AlertValueDialog.currentValue), 10000);
        int[] presets = {R.id.tv_Preset1, R.id.tv_Preset2, R.id.tv_Preset3, R.id.tv_Preset5, R.id.tv_Preset10, R.id.tv_Preset20};
        // Each entry is "above below". The first three ids move by 1, 2 and 3 whole units, and the
        // last three by 1, 2 and 3 in the last decimal, so tv_Preset5 gives 182345.5 ± 0.1. Every
        // click starts again from currentValue, not from the inputs.
        String[] inputs = {"182,346.5 182,344.5", "182,347.5 182,343.5", "182,348.5 182,342.5",
                "182,345.6 182,345.4", "182,345.7 182,345.3", "182,345.8 182,345.2"};
        for (int i = 0; i < presets.length; i++) {
            dialog.binding.root.findViewById(presets[i]).performClick();
            assertEquals(inputs[i], dialog.binding.aboveInput.getText() + " " + dialog.binding.belowInput.getText());
        }
    }

    @Test
    public void updateValuesStepsWholeUnitsOrTheLastDecimal() {
        Context context = ApplicationProvider.getApplicationContext();
        // Made without a launched screen and with a null second argument, so updateValues is tried
        // on its own against two bare EditTexts.
        AlertValueDialog dialog = new AlertValueDialog(context, null);
        EditText above = new EditText(context);
        EditText below = new EditText(context);
        // Each case is step, value, decimal flag and expected "above below". A whole step of 3
        // from 2.5 gives 5.5 above, and the negative 2.5 − 3 shows as 0. A decimal step of 2 moves
        // the last digit of 0.00405 to 0.00407 and 0.00403. The last case expects the inputs left
        // as the case before set them.
        String[][] cases = {
                {"3", "2.5", "false", "5.5 0"},
                {"1", "1234.56", "true", "1,234.57 1,234.55"},
                {"1", "0.45", "true", "0.46 0.44"},
                {"2", "0.00405", "true", "0.00407 0.00403"},
                {"1", "0.5", "false", "0.00407 0.00403"}};
        for (String[] step : cases) {
            dialog.updateValues(Integer.parseInt(step[0]), step[1], above, below, Boolean.parseBoolean(step[2]));
            assertEquals(step[1], step[3], above.getText() + " " + below.getText());
        }
    }

    private static List<String> favouritePairs(AlertRepository repository) {
        List<ArchivedAlert> list = repository.favoritesLiveData.getValue();
        // Sorting the pair symbols makes the comparison independent of row order; LiveData without
        // a value yet counts as no favourites.
        return list == null ? Collections.emptyList()
                : list.stream().map(favourite -> favourite.coinSymbolPair).sorted().collect(Collectors.toList());
    }
}
