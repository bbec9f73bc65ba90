/*
 * Success handler for a Play Core update-info request. When the reported availability says a
 * developer-triggered update is already in progress, it resumes the immediate update flow on the
 * navigation activity.
 */
package com.solroto;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateListener implements OnSuccessListener {
    public final MainActivityBottomNavigation navigation;

    public AppUpdateListener(MainActivityBottomNavigation mainActivityBottomNavigation) {
        this.navigation = mainActivityBottomNavigation;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        // The update request is made only when the update availability is 3. Any other value is ignored.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {

                // Request code 111 identifies this flow's result in the activity's result
                // callback. A failed intent send is only printed, so the app keeps running without
                // the update.
                navigation.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, navigation, 111);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
