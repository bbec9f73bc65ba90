/*
 * Holds the root and the views of the favourites screen, each stored as passed; FavoriteObserver
 * reads layMsgEmpty through it.
 */
package layoutbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_favorite that FavoriteCoinFragment looks up.
 */
public final class FavoriteBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout layMsgClick;
    /**
     * FavoriteObserver makes this visible when the favourites list is empty and hides it
     * otherwise.
     */
    public final ConstraintLayout layMsgEmpty;
    public final RecyclerView rvStarCoinList;
    public final TextView textNotifications;
    public final TextView textView3;

    /**
     * After root, the parameters follow the sorted view ids. Same-typed neighbours such as the
     * three ConstraintLayouts compile when swapped, so the order must be kept.
     */
    public FavoriteBinding(ConstraintLayout root, ConstraintLayout constraintLayout6, ConstraintLayout layMsgClick,
                           ConstraintLayout layMsgEmpty, RecyclerView rvStarCoinList, TextView textNotifications,
                           TextView textView3) {
        this.root = root;
        this.constraintLayout6 = constraintLayout6;
        this.layMsgClick = layMsgClick;
        this.layMsgEmpty = layMsgEmpty;
        this.rvStarCoinList = rvStarCoinList;
        this.textNotifications = textNotifications;
        this.textView3 = textView3;
    }
}
