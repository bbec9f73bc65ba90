package entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import coins.CoinInfo;

/**
 * The last ticker list (every market) that the Exchange tab lists the selected market from.
 */
public class ExchangeData {
    public final List<CoinInfo> allCoins;

    public ExchangeData(List<CoinInfo> allCoins) {
        this.allCoins = allCoins;
    }

    /**
     * The coins quoted in pair ("inr", "usdt", "wrx", "btc"), each named from names (keyed by base
     * asset) or, when the name is not known, by its upper-cased base asset.
     */
    public ArrayList<CoinInfo> pairCoins(String pair, Map<String, String> names) {
        ArrayList<CoinInfo> coins = new ArrayList<>();
        for (CoinInfo coin : allCoins) {
            if (pair.equals(coin.quoteAsset)) {
                String name = names.get(coin.baseAsset);
                coin.name = name != null ? name : coin.baseAsset.toUpperCase();
                coins.add(coin);
            }
        }
        return coins;
    }
}
