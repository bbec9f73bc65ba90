/*
 * Turns notification action taps into work, reading the command from the "myNotiCancelAction"
 * extra, not the intent's action. One value relays a local broadcast that MyNewForegroundService
 * listens for, one cancels an alert notification and sends a local "StopAlertNotification"
 * broadcast, and one stops MyForegroundService.
 */
package com.solroto.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solroto.MyForegroundService.MyAlarmService;
import com.solroto.MyForegroundService.MyForegroundService;
import com.solroto.MyForegroundService.MyNewForegroundService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyMainForegroundNotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getStringExtra("myNotiCancelAction");

        // TextUtils.isEmpty screens out a missing extra, so equals is never called on null.
        if (!TextUtils.isEmpty(action) && action.equals("DismissMainForegroundServiceNotification")) {
            Intent broadIntent = new Intent(context, MyNewForegroundService.class);
            broadIntent.setAction("DismissMainForegroundServiceNotification");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        }

        if (!TextUtils.isEmpty(action) && action.equals("DismissAlertNotification")) {
            // Without the extra, cancel is called with -1.
            int notificationCancel = intent.getIntExtra("notificationId",-1);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationCancel);

            Intent broadIntent = new Intent(context, MyAlarmService.class);
            broadIntent.setAction("StopAlertNotification");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        }

        if (!TextUtils.isEmpty(action) && action.equals("ForegroundNotificationDismiss")) {
            // The older service's turn-off text: stopping it removes its notification (id 100).
            context.stopService(new Intent(context, MyForegroundService.class));
        }
    }
}
