package exchange;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import app.coins.CoinEnvironment;

import com.solroto.ui.Exchange.ExchangeFragment;

/**
 * Runs off the main thread: builds the coin name table (base asset to name), then on the main
 * thread puts it into the fragment's coinNames and lists the selected market again with the names.
 * A view destroyed meanwhile (coinNames null) takes nothing.
 */
public final class ExchangeLoader implements Runnable {
    public final ExchangeFragment fragment;

    public ExchangeLoader(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map<String, String> names = (Map<String, String>) new CoinEnvironment(2).source;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.coinNames != null) {
                fragment.coinNames.putAll(names);
                ExchangeCoinAdapter.showSelectedPair(fragment);
            }
        });
    }
}
