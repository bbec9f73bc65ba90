/*
 * Runs on every destination change of the bottom navigation controller. It flushes pending
 * fragment transactions on the activity's fragment manager, then looks up the primary navigation
 * fragment.
 */
package com.solroto;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class BottomNavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivityBottomNavigation navigation;

    public BottomNavDestinationListener(MainActivityBottomNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle bundle) {
        FragmentActivity activity = navigation;
        FragmentManager childFragmentManager = activity.getSupportFragmentManager();
        // Executing pending transactions first lets getPrimaryNavigationFragment reflect a
        // fragment just committed for the new destination. This call must run on the main thread.
        childFragmentManager.executePendingTransactions();
        Fragment currentFragment = childFragmentManager.getPrimaryNavigationFragment();

        if (currentFragment != null) {
            currentFragment.getClass().getClassLoader();
        }
    }
}
