package app.coins;

import com.solroto.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's coin table: m maps a base symbol ("btc") to its name and is filled by the callers;
 * icons() maps a base symbol to its icon drawable. Symbols missing from icons() show roungedge_gray.
 */
public final class CoinTable {
    public final Map<String, String> m = new HashMap<>();

    public Map<String, Integer> icons() {
        Map<String, Integer> icons = new HashMap<>();
        icons.put("btc", R.drawable.ic_bitcoin_btc_logo);
        return icons;
    }
}
