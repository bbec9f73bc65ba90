package ticker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import coins.CoinInfo;

/** Gson's type for the ticker's array, read by CallbackAdapter(ServiceTicker). */
public final class CoinListToken extends TypeToken<ArrayList<CoinInfo>> {
    public final Type type = getType();

    public CoinListToken(ServiceTicker serviceTicker) {
    }
}
