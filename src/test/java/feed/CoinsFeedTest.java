/*
 * Subscribes to CoinsFeed's observable while a TickerServer serves one btcinr market. It checks
 * that successive emissions are distinct list objects and that a price changed on the server shows
 * up in a later list. The subscription is disposed at the end, and the server is stopped after
 * each test.
 */
package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.solroto.TestUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import coins.CoinInfo;
import io.reactivex.rxjava3.disposables.Disposable;
import tickerserver.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class CoinsFeedTest {
    private TickerServer server;

    @Before
    public void startServer() throws Exception {
        server = new TickerServer("[{\"symbol\":\"btcinr\",\"baseAsset\":\"btc\",\"quoteAsset\":\"inr\",\"lastPrice\":\"100.5\"}]").start(0);
        System.setProperty("ticker.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachTickBringsAFreshListAndAChangedPriceReachesTheNextOne() throws Exception {
        // Emissions can arrive on another thread, so a CopyOnWriteArrayList lets the test thread
        // read while items are added.
        List<List<CoinInfo>> lists = new CopyOnWriteArrayList<>();
        Disposable subscription = new CoinsFeed().create().subscribe(lists::add);
        TestUtil.idleMainUntil(() -> lists.size() >= 2, 10000);
        // assertNotSame compares identity, so reusing one list between ticks would fail here even
        // with equal contents.
        assertNotSame(lists.get(0), lists.get(1));
        assertEquals("100.5", lists.get(1).get(0).lastPrice);

        server.setPrice("btcinr", "120.25");
        // Only the newest list is checked, so earlier ticks still carrying 100.5 do not end or
        // fail the wait.
        TestUtil.idleMainUntil(() -> "120.25".equals(lists.get(lists.size() - 1).get(0).lastPrice), 10000);
        subscription.dispose();
    }
}
