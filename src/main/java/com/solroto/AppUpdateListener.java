package com.solroto;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public class AppUpdateListener implements OnSuccessListener {
    public final MainActivityBottomNavigation navigation;

    public AppUpdateListener(MainActivityBottomNavigation mainActivityBottomNavigation) {
        this.navigation = mainActivityBottomNavigation;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        // The update request is made only when the update availability is 3. Any other value is ignored.
        if (appUpdateInfo.updateAvailability() == 3) {
            // A failed IntentSender launch is printed and not retried.
            try {

                navigation.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, navigation, 111);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
