/*
 * Couples one ticker server with one MainActivityBottomNavigation controller so tests can drive
 * the app's start screen. The constructor starts the server, publishes its URL as the ticker.url
 * system property and resets static fields of ExchangeFragment, AlertValueDialog and the activity,
 * so values an earlier test left there do not carry over. launch must run before activity,
 * current, rows or openDialog, because they read the controller it sets. close tears down the
 * activity, the server and the app database.
 */
package com.solroto;

import static com.solroto.TestUtil.idleMainUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.ui.Exchange.ExchangeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import alertdialog.AlertValueDialog;
import tickerserver.TickerServer;

/** Test helper: the stand-in ticker server plus MainActivityBottomNavigation launched against it. */
public final class StartScreen {
    /**
     * Seven markets spread over the inr, usdt, wrx and btc quotes, so pair filtering has rows to
     * keep and rows to drop. ExchangeFragmentTest relies on exactly BTC and ETH having usdt pairs
     * and on ethinr's price of 182345.5.
     */
    public static final String MARKETS = "["
            + "{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"2543210.0\"},"
            + "{\"symbol\":\"ethinr\",\"baseAsset\":\"eth\",\"quoteAsset\":\"inr\",\"lastPrice\":\"182345.5\"},"
            + "{\"symbol\":\"dogeinr\",\"baseAsset\":\"doge\",\"quoteAsset\":\"inr\",\"lastPrice\":\"6.42\"},"
            + "{\"symbol\":\"btcusdt\",\"baseAsset\":\"btc\",\"quoteAsset\":\"usdt\",\"lastPrice\":\"30512.34\"},"
            + "{\"symbol\":\"ethusdt\",\"baseAsset\":\"eth\",\"quoteAsset\":\"usdt\",\"lastPrice\":\"2188.6\"},"
            + "{\"symbol\":\"dogewrx\",\"baseAsset\":\"doge\",\"quoteAsset\":\"wrx\",\"lastPrice\":\"0.1234\"},"
            + "{\"symbol\":\"ethbtc\",\"baseAsset\":\"eth\",\"quoteAsset\":\"btc\",\"lastPrice\":\"0.07172\"}]";

    public final TickerServer server;
    /**
     * Stays null until launch, which is why close checks it before shutting the activity down.
     */
    public ActivityController<MainActivityBottomNavigation> controller;

    public StartScreen(String markets) throws Exception {
        server = new TickerServer(markets).start(0);
        System.setProperty("ticker.url", server.url());
        ExchangeFragment.selectedPair = ExchangeFragment.defaultPair;
        ExchangeFragment.exchangeData = null;
        AlertValueDialog.pendingSave = false;
        AlertValueDialog.lastIndex = 0;
        MainActivityBottomNavigation.serviceComponentName = null;
    }

    /** Launches the activity and waits until the Exchange tab lists the ticker's coins. */
    public ExchangeFragment launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        // The instanceof test comes first and && short-circuits, so rows only casts current to
        // ExchangeFragment once the Exchange tab is primary. The wait ends when that tab has laid
        // out at least one row.
        idleMainUntil(() -> current() instanceof ExchangeFragment && !rows().isEmpty(), 10000);
        return (ExchangeFragment) current();
    }

    public MainActivityBottomNavigation activity() {
        return controller.get();
    }

    public Fragment current() {
        // Follows the NavHostFragment in nav_host_fragment_bottom to its child manager's primary
        // navigation fragment. That fragment can be null, or another tab's fragment, while
        // navigation is still settling.
        return activity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_bottom)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The pair text ("BTC / INR") of each row the Exchange list shows. */
    public List<String> rows() {
        List<String> pairs = new ArrayList<>();
        RecyclerView list = ((ExchangeFragment) current()).binding.rvAllCoins;
        // Only attached child views are read, so rows scrolled out of the RecyclerView are missing
        // from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            pairs.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCoinSymbol)).getText().toString());
        }
        return pairs;
    }

    /** Taps the row of this pair ("BTC / INR") and returns the fragment's set-value dialog. */
    public AlertValueDialog openDialog(String pair) throws Exception {
        ExchangeFragment exchange = (ExchangeFragment) current();
        RecyclerView list = exchange.binding.rvAllCoins;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvCoinSymbol)).getText().toString().equals(pair)) {
                row.performClick();
            }
        }
        // Returns only once the dialog is showing and its starView accepts clicks, so callers can
        // act on the star at once.
        idleMainUntil(() -> exchange.valueDialog.dialog.isShowing() && exchange.valueDialog.binding.starView.isClickable(), 5000);
        return exchange.valueDialog;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static void visibleTexts(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible, so nothing under a hidden parent is
        // collected and the walk stops there.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped, and TextView subclasses such as buttons are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void close() {
        if (controller != null) {
            // The activity is paused, stopped and destroyed before the server stops and the
            // database closes.
            controller.pause().stop().destroy();
        }
        server.stop();
        TestUtil.closeDatabase();
    }
}
