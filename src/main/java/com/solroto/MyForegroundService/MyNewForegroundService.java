/*
 * Runs a lifecycle-aware service that owns the app's notification channels and watches the stored
 * price alerts. Each start makes sure a silent low-importance channel "101" and a vibrating
 * high-importance channel "123" exist on Android 8.0 and later. The repository, the local dismiss
 * receiver and the alerts observer are built only on the first start. A local
 * "DismissMainForegroundServiceNotification" broadcast hands LaunchTask to the database executor
 * and drops the foreground notification. startAlarmService first asks other screens to hide their
 * dialogs, then starts MyAlarmService with the formatted price, the pair and the info text.
 */
package com.solroto.MyForegroundService;

import app.core.CallbackAdapter;
import app.core.LaunchTask;

import io.reactivex.rxjava3.core.Observable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.LiveData;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.rxjava3.observers.DisposableObserver;

import com.solroto.Databases.InrCoinsDatabase;

import coins.CoinInfo;
import repository.AlertRepository;
import entity.PriceAlert;
import util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyNewForegroundService extends LifecycleService {
    public NotificationManager notificationManager;
    public ArrayList<PriceAlert> coins;
    public AlertRepository repository;
    public DisposableObserver<Object> coinsSubscription;
    public Observable<List<CoinInfo>> coinsLiveData;
    public BroadcastReceiver broadcastReceiver;

    /**
     * onBind returns this binder; ServiceBinder declares no members, so a bound client gets only a
     * handle.
     */
    public final IBinder binder = new ServiceBinder();

    /**
     * notificationIndex is only printed; the hide-dialogs broadcast goes out before MyAlarmService
     * is started.
     */
    public final void startAlarmService(float currentPrice, String symbolPair, String methodCalled, int notificationIndex) {

        Intent intent = new Intent();
        intent.setAction("Hide All Visible Dialogues");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        System.out.println(" ================== MyNewForegroundService ===== startAlarmServiceIntent =  " + notificationIndex);
        Intent startAlarmServiceIntent = new Intent(getApplicationContext(), MyAlarmService.class);
        // currentPrice is turned into a String before PriceFormatter gets it, so the extra holds
        // formatted text, not a float.
        startAlarmServiceIntent.putExtra("Noti_lastPrice", PriceFormatter.format(String.valueOf(currentPrice)));
        startAlarmServiceIntent.putExtra("Noti_symbolPair", symbolPair);
        startAlarmServiceIntent.putExtra("Noti_Info", methodCalled);
        // On Android 8.0 and later this uses startForegroundService, so MyAlarmService must call
        // startForeground soon after it starts.
        ContextCompat.startForegroundService(getApplicationContext(), startAlarmServiceIntent);
    }

    /**
     * Does nothing when no subscription was ever set or when it is already disposed.
     */
    public final void disposeCoinsSubscription() {

        if (coinsSubscription != null && !coinsSubscription.isDisposed()) {
            coinsSubscription.dispose();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The super call lets LifecycleService dispatch its lifecycle event for a bind.
        super.onBind(intent);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

//         CHANNEL 1
        super.onStartCommand(intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager = getSystemService(NotificationManager.class);
            // Throws NullPointerException at once if the system gives no NotificationManager.
            Objects.requireNonNull(notificationManager);
            if (notificationManager.getNotificationChannel("101") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("101", "CRIPTOALERTS", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

//        CHANNEL 2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Objects.requireNonNull(notificationManager);
            if (notificationManager.getNotificationChannel("123") == null) {
                NotificationChannel channel2 = new NotificationChannel("123", "Alerts", NotificationManager.IMPORTANCE_HIGH);
                channel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // The first value is the delay before vibrating, then on and off alternate: wait 1
                // s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                channel2.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
                channel2.enableVibration(true);
                channel2.setImportance(NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(channel2);
            }
        }

        // Set up once: a later start finds the repository, the receiver and the observer in place.
        if (repository != null) {
            return START_STICKY;
        }
        repository = new AlertRepository(getApplication());

        //    BROADCAST RECEIVER
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The filter below admits only this action; the comparison ignores case.
                if (intent.getAction().equalsIgnoreCase("DismissMainForegroundServiceNotification")) {

                    InrCoinsDatabase.databaseExecutor.execute(new LaunchTask(repository));
                    // stopThisService removes only the foreground state and its notification; it
                    // does not call stopSelf.
                    stopThisService(95);

                }

            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("DismissMainForegroundServiceNotification"));

        coins = new ArrayList<>();

        // With allAlerts null no observer is attached; otherwise CallbackAdapter gets each change
        // while the service is at least started, and it is removed when the service is destroyed.
        LiveData alertData = repository.allAlerts;
        if (alertData != null) {
            alertData.observe(this, new CallbackAdapter(this));
        }

        return START_STICKY;
    }

    /**
     * requestedCode is only logged, so the printed number tells which caller asked: 95 from the
     * dismiss receiver, 372 from onDestroy.
     */
    public final void stopThisService(int requestedCode) {

        System.out.println("=============== MyNewForegroundService ===== stopThisService = " + requestedCode);

        stopForeground(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Intent intent = new Intent();
        intent.setAction("FOREGROUND_SERVICE_STOPPED");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        // Still null when the service is destroyed before any onStartCommand reached the setup.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        }
        disposeCoinsSubscription();
        stopThisService(372);
    }

    public class ServiceBinder extends Binder {
    }
}
