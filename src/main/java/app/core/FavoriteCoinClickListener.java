/*
 * Implements the alert-value dialog callback with a handler that ignores all of its arguments. The
 * two shared instances behave identically, because the constructor discards its argument.
 */
package app.core;

import alertdialog.AlertValueDialog;
import entity.PriceAlert;
import com.solroto.ui.Favorite.FavoriteCoinFragment;

public final class FavoriteCoinClickListener implements AlertValueDialog.ValueListener {
    public static final FavoriteCoinClickListener ZERO = new FavoriteCoinClickListener(0);
    public static final FavoriteCoinClickListener ONE = new FavoriteCoinClickListener(1);

    /**
     * kind is not stored, so ZERO, ONE and any new instance cannot be told apart.
     */
    public FavoriteCoinClickListener(int kind) {
    }

    @Override
    public void onValueSet(PriceAlert pendingCoin, int holderPosition, int pendingCoinId) {
        // Only reads the fragment's current index; nothing else is done.
        int selectedIndex = FavoriteCoinFragment.selectedIndex;
    }
}
