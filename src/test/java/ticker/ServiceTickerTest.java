/*
 * Robolectric test that starts a TickerServer serving two fixed markets before each test and stops
 * it after, publishing its url in the ticker.url system property. The test then starts a
 * ServiceTicker and checks that the coin list it hands to its callback matches the one it sends as
 * a local broadcast.
 */
package ticker;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solroto.TestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import coins.CoinInfo;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTickerTest {
    static final String MARKETS = "[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"2543210.0\"},"
            + "{\"symbol\":\"ethusdt\",\"baseAsset\":\"eth\",\"quoteAsset\":\"usdt\",\"lastPrice\":\"2188.6\"}]";
    private TickerServer server;

    @Before
    public void startServer() throws Exception {
        server = new TickerServer(MARKETS).start(0);
        System.setProperty("ticker.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchHandsTheCoinsWithTheirPricesToTheCallbackAndBroadcastsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<ArrayList<CoinInfo>> broadcast = new AtomicReference<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The receiver only fires for the EVENT_BUS action, and it reads the list under
                // SERVICE_MSG_KEY; both names must match what ServiceTicker sends.
                broadcast.set(intent.getParcelableArrayListExtra("SERVICE_MSG_KEY"));
            }
        }, new IntentFilter("EVENT_BUS"));
        AtomicReference<ArrayList<CoinInfo>> received = new AtomicReference<>();

        new ServiceTicker(context, received::set).start();
        // Runs queued main-looper work until both the callback and the broadcast have delivered a
        // list, with 10000 as the limit.
        TestUtil.idleMainUntil(() -> received.get() != null && broadcast.get() != null, 10000);

        // Each coin should keep the server's order and fields, with checkResult true.
        assertEquals("btcinr btc inr 2543210.0 true, ethusdt eth usdt 2188.6 true", describe(received.get()));
        // The two lists are compared through describe, so lists whose coins have equal fields
        // pass.
        assertEquals(describe(received.get()), describe(broadcast.get()));
    }

    /**
     * Joins each coin's fields with spaces and the coins with ", ", so the first market gives
     * "btcinr btc inr 2543210.0 true".
     */
    static String describe(List<CoinInfo> coins) {
        return coins.stream().map(coin -> coin.symbol + " " + coin.baseAsset + " " + coin.quoteAsset + " " + coin.lastPrice + " " + coin.checkResult)
                .collect(Collectors.joining(", "));
    }
}
