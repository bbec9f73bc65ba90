/*
 * Receiver for the bottom-navigation activity that handles two actions, compared
 * case-insensitively. A stopped foreground service clears the shared static service component, and
 * the hide action posts true to the view model's dialog flag.
 */
package com.solroto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BottomNavBroadcastReceiver extends BroadcastReceiver {
    public final MainActivityBottomNavigation navigation;

    public BottomNavBroadcastReceiver(MainActivityBottomNavigation mainActivityBottomNavigation) {
        navigation = mainActivityBottomNavigation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored instead of throwing.
        if (intent != null && intent.getAction()!=null ) {
            if (intent.getAction().equalsIgnoreCase("FOREGROUND_SERVICE_STOPPED")) {

                MainActivityBottomNavigation.serviceComponentName = null;
            }

            if (intent.getAction().equalsIgnoreCase("Hide All Visible Dialogues"))
                    navigation.viewModel.hideDialogs.postValue(true);
        }
    }
}
