package favoritecallbacks;

import androidx.lifecycle.Observer;

import com.solroto.ui.Favorite.FavoriteCoinFragment;

import adapter.FavoriteCoinAdapter;
import coins.CoinInfo;
import entity.ArchivedAlert;

/**
 * Kind 1 is the favourites list's item tap: it opens the set-value dialog for the tapped coin.
 * Kind 0 observes the hide-dialogs flag and closes that dialog.
 */
public final class FavoriteListener implements FavoriteCoinAdapter.OnItemClickListener, Observer<Boolean> {
    public final FavoriteCoinFragment fragment;
    public final int kind;

    public FavoriteListener(FavoriteCoinFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ArchivedAlert coin, int position) {
        FavoriteCoinFragment.selectedIndex = position;
        CoinInfo coinInfo = new CoinInfo();
        coinInfo.symbol = coin.coinSymbolPair;
        coinInfo.baseAsset = coin.coinSymbol;
        coinInfo.quoteAsset = coin.pairName;
        coinInfo.lastPrice = coin.lastPrice;
        coinInfo.name = coin.coinName;
        fragment.helper.showDialog(coinInfo, position);
    }

    @Override
    public void onChanged(Boolean hide) {
        fragment.helper.dialog.dismiss();
    }
}
