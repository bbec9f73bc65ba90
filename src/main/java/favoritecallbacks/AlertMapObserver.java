package favoritecallbacks;

import androidx.lifecycle.Observer;

import com.solroto.ui.Favorite.FavoriteCoinFragment;

import java.util.Map;

import alertdialog.AlertValueDialog;
import coins.CoinInfo;
import entity.ArchivedAlert;

/**
 * Takes each new price map (keyed by pair symbol): keeps it as the fragment's coin map, gives every
 * listed favourite its new price and passes the map on to the open set-value dialog.
 */
public final class AlertMapObserver implements Observer<Map<String, CoinInfo>> {
    public final FavoriteCoinFragment fragment;
    public final AlertValueDialog dialog;

    public AlertMapObserver(FavoriteCoinFragment fragment, AlertValueDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Map<String, CoinInfo> coinMap) {
        fragment.coinMap.putAll(coinMap);
        for (ArchivedAlert coin : fragment.favoriteCoins) {
            CoinInfo coinInfo = coinMap.get(coin.coinSymbolPair);
            if (coinInfo != null) {
                coin.lastPrice = coinInfo.lastPrice;
            }
        }
        fragment.favoriteAdapter.notifyDataSetChanged();
        dialog.refreshPrice(coinMap);
    }
}
