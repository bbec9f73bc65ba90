package app.coins;

import static org.junit.Assert.assertEquals;

import com.solroto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import coins.CoinInfo;

@RunWith(RobolectricTestRunner.class)
public class CoinIconTest {

    @Test
    public void iconComesFromTheCoinTableAndAnUnknownSymbolGetsTheGreyOne() {
        CoinEnvironment tables = new CoinEnvironment(2);
        CoinInfo coin = new CoinInfo();
        coin.symbol = "btcinr";
        coin.baseAsset = "btc";
        assertEquals(Integer.valueOf(R.drawable.ic_bitcoin_btc_logo), tables.getCoinImage(coin));
        coin.symbol = "abcinr";
        coin.baseAsset = "abc";
        assertEquals(Integer.valueOf(R.drawable.roungedge_gray), tables.getCoinImage(coin));
    }
}
