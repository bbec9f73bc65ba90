package com.solroto;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.solroto.ui.Favorite.FavoriteCoinFragment;

/**
 * The favourites tab's empty message: goes back to the Exchange tab (the navigation graph's start).
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteCoinFragment fragment;

    public FavoriteClickListener(FavoriteCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NavController navController = NavHostFragment.findNavController(fragment);
        navController.popBackStack(navController.getGraph().getStartDestination(), false);
    }
}
