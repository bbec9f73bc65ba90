/*
 * Launches the app through StartScreen on its seven markets and checks the Exchange tab. Choosing
 * USDT must narrow the rows to the two usdt pairs and swap the tab colours, and tapping a row must
 * open the value dialog with that pair's price. setUp builds a fresh StartScreen and tearDown
 * closes it, so each test has its own server and database.
 */
package com.solroto.ui.Exchange;

import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;

import com.solroto.R;
import com.solroto.StartScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import alertdialog.AlertValueDialog;

@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {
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
    public void usdtTabListsOnlyUsdtPairsAndColoursTheTab() throws Exception {
        ExchangeFragment exchange = screen.launch();

        exchange.binding.tvPUSDT.performClick();
        // The exact ordered row texts are compared, so an extra pair or a different order keeps
        // the wait running until it times out.
        idleMainUntil(() -> screen.rows().equals(Arrays.asList("BTC / USDT", "ETH / USDT")), 5000);
        int title = exchange.getResources().getColor(R.color.textColorTitle);
        int pair = exchange.getResources().getColor(R.color.textColorPair);
        assertEquals(title, exchange.binding.tvPUSDT.getCurrentTextColor());
        assertEquals(pair, exchange.binding.tvPINR.getCurrentTextColor());
    }

    @Test
    public void coinDialogShowsItsPrice() throws Exception {
        screen.launch();

        AlertValueDialog dialog = screen.openDialog("ETH / INR");
        // The served 182345.5 must appear with a thousands separator as 182,345.5.
        assertEquals("182,345.5", dialog.binding.priceLabel.getText().toString());
        assertEquals("ETH", dialog.binding.symbolLabel.getText().toString());
        assertEquals(" / INR", dialog.binding.quoteLabel.getText().toString());
    }
}
