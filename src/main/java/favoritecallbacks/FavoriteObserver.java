package favoritecallbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.solroto.ui.Favorite.FavoriteCoinFragment;

import java.util.List;

import alertdialog.AlertValueDialog;
import coins.CoinInfo;
import entity.ArchivedAlert;

/**
 * Kind 0 takes the favourites list: it replaces the fragment's list, gives each coin its price from
 * the coin map when known, and shows the empty message when there is none. Kind 1 takes the number
 * of saved alerts, which the set-value dialog checks against its limit.
 */
public final class FavoriteObserver implements Observer {
    public final FavoriteCoinFragment fragment;
    public final int kind;

    public FavoriteObserver(FavoriteCoinFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            AlertValueDialog.lastIndex = (Integer) value;
            return;
        }
        List<ArchivedAlert> favorites = (List<ArchivedAlert>) value;
        fragment.favoriteCoins.clear();
        fragment.favoriteCoins.addAll(favorites);
        for (ArchivedAlert coin : favorites) {
            CoinInfo coinInfo = fragment.coinMap.get(coin.coinSymbolPair);
            if (coinInfo != null) {
                coin.lastPrice = coinInfo.lastPrice;
            }
        }
        fragment.binding.layMsgEmpty.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.favoriteAdapter.notifyDataSetChanged();
    }
}
