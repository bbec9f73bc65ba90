package com.solroto;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.d0_2;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.ArrayList;

/**
 * Runs on every destination change of the bottom navigation controller.
 */
public final class BottomNavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivityBottomNavigation navigation;

    public BottomNavDestinationListener(MainActivityBottomNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle bundle) {
        // The navigation activity itself is the FragmentActivity whose fragment manager is read.
        FragmentActivity activity = navigation;
        d0_2 childFragmentManager = activity.q();
        childFragmentManager.K();
        a0_2 currentFragment = childFragmentManager.q;

        ArrayList arrayList = new ArrayList();
        // There may be no current fragment, so it is checked for null first.
        if (currentFragment != null) {
            currentFragment.n.getClassLoader();
        }
    }
}
