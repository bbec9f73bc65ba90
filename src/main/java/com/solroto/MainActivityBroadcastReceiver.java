/*
 * Receives service and data-change broadcasts for MainActivity and keeps its coin list, alert list
 * and service component references in step. EVENT_BUS stores the delivered coin list and pushes it
 * to the UI. An alert-list change refreshes the adapter and decides which service runs. The two
 * stopped actions clear the remembered component names. Actions match case-insensitively, and each
 * branch is a separate check rather than an else chain.
 */
package com.solroto;

import androidx.room.Room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.MyForegroundService.MyNormalService;

import entity.PriceAlert;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivityBroadcastReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public MainActivityBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // requireNonNull makes an intent without an action throw NullPointerException before any
        // branch runs.
        if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase("EVENT_BUS")) {

            activity.coinList = intent.getParcelableArrayListExtra("SERVICE_MSG_KEY");
            MainActivity.updateCoins(activity, null,activity.coinList);}
        ArrayList<PriceAlert> listOfAlerts;
        if (intent.getAction().equalsIgnoreCase("NOTIFY_ALERT_LIST_DATA_CHANGED")) {
            System.out.println("=============== Main NOTIFY_ALERT_LIST_DATA_CHANGED is GET = ");
            InrCoinsDatabase database = Room.databaseBuilder(activity, InrCoinsDatabase.class, "InrCoinsTable").build();

            // The static alert list is copied, cleared and refilled from the copy, so its contents
            // are unchanged when the adapter is notified.
            listOfAlerts = new ArrayList<>(MainActivity.alerts);
            if (!listOfAlerts.isEmpty()) {
                MainActivity.alerts.clear();
                MainActivity.alerts.addAll(listOfAlerts);
                activity.alertAdapter.notifyDataSetChanged();


                // Only the first incomplete alert counts, and the loop breaks there. Example: for
                // alerts [complete, active, active], the second item stops the normal service and
                // launches the foreground one if none is recorded.
                for (PriceAlert alertCoin : listOfAlerts) {
                    if (alertCoin.alertIsComplete) continue;
                    if(activity.foregroundServiceComponent == null) {
                        System.out.println("============ MyForegroundService_ComponentName " + activity.foregroundServiceComponent);
                        Intent para = new Intent(activity.getApplicationContext(), MyNormalService.class);
                        activity.stopService(para);
                        activity.launchForegroundService();
                        Toast.makeText(activity.getApplicationContext(), "Foreground Service is Started", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }


                // This runs after the loop, so it starts the normal service only if neither
                // component is recorded at that point. The returned component is kept to prevent a
                // second start.
                if(activity.foregroundServiceComponent == null && activity.normalServiceComponent == null){
                    System.out.println("=============== on startNormalService MyNormalService_ComponentName = "+activity.normalServiceComponent);
                    System.out.println("=============== on startNormalService  MyForegroundService_ComponentName = "+activity.foregroundServiceComponent);
                    Intent para = new Intent(activity.getApplicationContext(), MyNormalService.class);
                    activity.normalServiceComponent = activity.startService(para);
                    Toast.makeText(activity.getApplicationContext(), "Normal Service is Started", Toast.LENGTH_SHORT).show();

                }

                System.out.println("=============== alertCoins.size() = "+listOfAlerts.size());
            }else {
                // With no alerts, the service held in serviceIntent is stopped.
                activity.stopService(activity.serviceIntent);
                System.out.println("=============== listOfAlerts is null = ");
            }


            // Close the database if it is still open
            if (database.isOpen()) {
                database.close();
            }


        }

        if (intent.getAction().equalsIgnoreCase("FOREGROUND_SERVICE_STOPPED")) {
            System.out.println("=============== Main NOTIFY_FOREGROUND_SERVICE_STOPPED is GET = ");
            System.out.println("=============== MyNormalService_ComponentName = "+activity.normalServiceComponent);
            System.out.println("=============== MyForegroundService_ComponentName = "+activity.foregroundServiceComponent);

            // Clearing both references lets the next alert change start a service again.
            activity.normalServiceComponent = null;
            activity.foregroundServiceComponent = null;



        }

        if (intent.getAction().equalsIgnoreCase("NORMAL_SERVICE_STOPPED")) {
            System.out.println("=============== Main NOTIFY_NORMAL_SERVICE_STOPPED is GET = ");

            activity.normalServiceComponent = null;
            System.out.println("=============== MyNormalService_ComponentName = "+activity.normalServiceComponent);
           System.out.println("=============== MyForegroundService_ComponentName = "+activity.foregroundServiceComponent);
            // The normal component is cleared before this callback runs, so the activity sees that
            // service as stopped.
            activity.onNormalServiceStopped();
        }
    }


}
