package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the favourites list: the default add, remove, move and change animations.
 */
public class FavoriteItemAnimator extends DefaultItemAnimator {
}
