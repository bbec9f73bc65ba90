package ticker;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.solroto.AlertListCallback;

import java.util.ArrayList;

import app.core.CallbackAdapter;
import coins.CoinInfo;

/**
 * Fetches the exchange's ticker, a JSON array of every market, with Volley. CallbackAdapter(this)
 * parses it into coins, gives each coin its checkResult, hands the list to coinsData and
 * broadcasts it as EVENT_BUS. The ticker's address is the setting "ticker.url" (see url()).
 */
public class ServiceTicker {
    public final Context context;
    public final AlertListCallback coinsData;
    public final PriceChecker priceChecker = coin -> coin.lastPrice != null;
    public ArrayList<CoinInfo> coins = new ArrayList<>();
    /** One queue for every ticker, made on first use. */
    public static RequestQueue requestQueue;

    public ServiceTicker(Context context, AlertListCallback coinsData) {
        this.context = context;
        this.coinsData = coinsData;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void start() {
        getBtc();
    }

    public void getBtc() {
        requestQueue.add(new JsonArrayRequest(Request.Method.GET, url(), null, new CallbackAdapter(this), null));
    }

    /** The ticker's address: the system property ticker.url, which the start command and tests set. */
    public static String url() {
        return System.getProperty("ticker.url");
    }

    /** Tells whether a coin of the ticker carries a price. */
    public interface PriceChecker {
        boolean check(CoinInfo coin);
    }
}
