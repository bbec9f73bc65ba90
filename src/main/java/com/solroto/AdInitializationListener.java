/*
 * Receives the ad SDK's initialization result, logs each mediation adapter's name, description and
 * latency to Logcat and standard output, then queues a LaunchTask on the navigation activity's
 * root view. Startup work in LaunchTask therefore begins only after ad initialization reports
 * completion.
 */
package com.solroto;

import app.core.LaunchTask;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class AdInitializationListener implements OnInitializationCompleteListener {
    public final MainActivityBottomNavigation navigation;

    public AdInitializationListener(MainActivityBottomNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            // The latency is formatted with %d, so status.getLatency() must return an integral value.
            Log.d("MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
            System.out.println(" ===========  Adapter name:" + adapterClass + " Description: %s" + status.getDescription() + " Latency: %d" + status.getLatency());
        }
        // Posting to the root view runs LaunchTask on the UI thread after the current message,
        // whichever thread delivered this callback.
        navigation.binding.root.post(new LaunchTask(navigation));

    }
}
