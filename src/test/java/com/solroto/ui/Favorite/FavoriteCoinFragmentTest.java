/*
 * Checks the Favourites tab of MainActivityBottomNavigation against a TickerServer that serves
 * btcinr at 100.5 and ethinr at 20.25. Coins are starred by inserting ArchivedAlert rows on the
 * database executor before the activity starts. openFavorites then switches the bottom navigation
 * and waits for the fragment's binding, and price reads a row's price text by adapter position.
 * tearDown destroys the activity before it stops the server and closes the database.
 */
package com.solroto.ui.Favorite;

import static com.solroto.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solroto.TestUtil;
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

import alertdialog.AlertValueDialog;
import entity.ArchivedAlert;
import repository.AlertRepository;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteCoinFragmentTest {
    private TickerServer server;
    private ActivityController<MainActivityBottomNavigation> controller;

    @Before
    public void setUp() throws Exception {
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"100.5\"},"
                + "{\"symbol\":\"ethinr\",\"baseAsset\":\"eth\",\"quoteAsset\":\"inr\",\"lastPrice\":\"20.25\"}]").start(0);
        System.setProperty("ticker.url", server.url());
    }

    @After
    public void tearDown() {
        // controller is only set by openFavorites, so it is still null if a test failed earlier.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        TestUtil.closeDatabase();
    }

    /**
     * coinSymbolPair is base plus inr (btc gives btcinr, the server's symbol). The stored
     * lastPrice of 1.0 differs from every served price, so a row showing 100.5 proves the price
     * came from the server.
     */
    private static void star(String base, String name) throws Exception {
        AlertRepository repository = new AlertRepository(ApplicationProvider.getApplicationContext());
        ArchivedAlert coin = new ArchivedAlert();
        coin.coinSymbolPair = base + "inr";
        coin.coinSymbol = base;
        coin.coinName = name;
        coin.pairName = "inr";
        coin.lastPrice = "1.0";
        // Blocking on get makes the insert finish before the activity is built, and surfaces any
        // insert exception here.
        InrCoinsDatabase.databaseExecutor.submit(() -> repository.archivedAlertDao.insert(coin)).get();
    }

    private FavoriteCoinFragment openFavorites() throws Exception {
        controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        controller.get().binding.navView.setSelectedItemId(R.id.favoriteCoinFragment);
        // binding is checked as well as the type, because the fragment can be primary before its
        // view exists.
        idleMainUntil(() -> current() instanceof FavoriteCoinFragment && ((FavoriteCoinFragment) current()).binding != null, 5000);
        return (FavoriteCoinFragment) current();
    }

    private Object current() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_bottom)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String price(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out yet; price then
        // returns null and the polling conditions stay false.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvFavoritePrice)).getText().toString();
    }

    @Test
    public void starredCoinShowsTheServerPriceAndFollowsIt() throws Exception {
        star("btc", "Bitcoin");
        FavoriteCoinFragment fragment = openFavorites();
        RecyclerView list = fragment.binding.rvStarCoinList;
        idleMainUntil(() -> "100.5".equals(price(list, 0)), 10000);
        assertEquals(View.GONE, fragment.binding.layMsgEmpty.getVisibility());

        // A new server price must reach the shown row without reopening the tab.
        server.setPrice("btcinr", "120.75");
        idleMainUntil(() -> "120.75".equals(price(list, 0)), 10000);
    }

    @Test
    public void withNoFavouritesTheEmptyMessageShowsAndLeadsToExchange() throws Exception {
        FavoriteCoinFragment fragment = openFavorites();
        idleMainUntil(() -> fragment.binding.layMsgEmpty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, fragment.favoriteAdapter.getItemCount());

        // Tapping the empty message must switch both the shown fragment and the selected bottom
        // navigation item to Exchange.
        fragment.binding.layMsgClick.performClick();
        idleMainUntil(() -> current() instanceof com.solroto.ui.Exchange.ExchangeFragment, 5000);
        assertEquals(R.id.exchangeFragment, controller.get().binding.navView.getSelectedItemId());
    }

    @Test
    public void tappingARowOpensTheSetValueDialogForThatCoin() throws Exception {
        star("btc", "Bitcoin");
        star("eth", "Ethereum");
        FavoriteCoinFragment fragment = openFavorites();
        RecyclerView list = fragment.binding.rvStarCoinList;
        // Waiting on position 1 ensures the row tapped next is laid out and already holds its
        // server price.
        idleMainUntil(() -> "20.25".equals(price(list, 1)), 10000);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleMainUntil(() -> fragment.helper.dialog.isShowing(), 5000);
        // selectedItem is static on AlertValueDialog, so this reads what the tap left there.
        // startsWith lets the price label carry more text after 20.25.
        assertEquals("ethinr", AlertValueDialog.selectedItem.symbol);
        assertEquals("Ethereum", fragment.helper.binding.coinNameLabel.getText().toString());
        assertTrue(fragment.helper.binding.priceLabel.getText().toString().startsWith("20.25"));
    }
}
