package com.solroto;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.solroto.ui.USDT_Pair.USDT_Pair_Fragment;
import com.solroto.ui.alerts.AlertsFragment;

/**
 * Kind 0: the alerts tab's empty message, which goes back to the Exchange tab (the navigation
 * graph's start). Kind 1: the USDT pair fragment's button, which goes on to the INR pair fragment.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(AlertsFragment fragment) {
        this.fragment = fragment;
        kind = 0;
    }

    public FragmentClickListener(USDT_Pair_Fragment fragment) {
        this.fragment = fragment;
        kind = 1;
    }

    @Override
    public void onClick(View view) {
        NavController navController = NavHostFragment.findNavController(fragment);
        if (kind == 1) {
            navController.navigate(R.id.action_USDT_Pair_Fragment_to_InrPairFragment);
            return;
        }
        navController.popBackStack(navController.getGraph().getStartDestination(), false);
    }
}
