package flow;

import com.google.gson.Gson;
import com.solroto.AlertListTypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import coins.CoinInfo;
import ticker.ServiceTicker;

/**
 * MainActivity.helper: fetches the ticker's coin list and waits for it. LongToValueMapper calls
 * nextValue on each tick of CoinsFeed, off the main thread.
 */
public final class Producer {

    public List<CoinInfo> nextValue() {
        try (Reader reader = new InputStreamReader(new URL(ServiceTicker.url()).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new AlertListTypeToken(null).getType());
        } catch (IOException e) {
            // A failed fetch gives an empty list, which the feed's subscribers pass over.
            return new ArrayList<>();
        }
    }

    /** Takes a fetched answer. */
    public interface Consumer {
        void onResponse(Object value);
    }
}
