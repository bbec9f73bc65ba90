package com.solroto;

import android.content.IntentSender;

public class AppUpdateListener implements y5.b_2 {
    public final MainActivityBottomNavigation navigation;

    public AppUpdateListener(MainActivityBottomNavigation mainActivityBottomNavigation) {
        this.navigation = mainActivityBottomNavigation;
    }

    @Override
    public void d(Object o) {
        p5.a_2 appUpdateInfo = (p5.a_2) o;
        // The update request is made only when a equals 3. Any other value is ignored.
        if (appUpdateInfo.a == 3) {
            // A failed IntentSender launch is printed and not retried.
            try {

                navigation.appUpdateManager.b(appUpdateInfo, 1, navigation, 111);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
