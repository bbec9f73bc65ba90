/*
 * Returns an app's target SDK level as a string, read from the given Context's ApplicationInfo.
 * The alert-list and items callbacks do nothing, and the constructor ignores its argument, so both
 * shared instances behave the same.
 */
package alerts;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solroto.AlertListCallback;

import java.util.ArrayList;

import callbacks.CallbackHub;

public final class TargetSdkProvider implements AlertListCallback, CallbackHub.ItemsReceiver {
    public static final TargetSdkProvider TYPE_ZERO = new TargetSdkProvider(0);
    public static final TargetSdkProvider TYPE_ONE = new TargetSdkProvider(1);

    @Override
    public void onAlertsReceived(ArrayList arrayList) {
    }

    public TargetSdkProvider(int type) {
    }

    @Override
    public String getTargetSdkVersion(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Returns an empty string when no ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
