/*
 * Runs as a long-lived foreground service that checks stored price alerts against fetched prices.
 * onStartCommand observes the repository's alert list, creates notification channels "101"
 * (silent) and "123" (alarm), shows notification 100 and starts a one-second CountDownTimer. Each
 * time the timer finishes, it restarts itself and starts a new ServiceTicker. That ticker's
 * callback compares each pending alert with the fetched price. A crossed bound starts
 * MyAlarmService through putAlarmExtras and saves the alert as complete. onDestroy cancels the
 * timer and sends a local FOREGROUND_SERVICE_STOPPED broadcast.
 */
package com.solroto.MyForegroundService;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import coins.CoinInfo;
import entity.PriceAlert;
import repository.AlertRepository;
import ticker.ServiceTicker;
import util.PriceFormatter;

import com.solroto.AlertListCallback;
import com.solroto.MainActivity;
import com.solroto.R;
import com.solroto.Receivers.MyMainForegroundNotificationReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MyForegroundService extends LifecycleService {
    /**
     * Returned to binding clients; LocalBinder itself declares no members.
     */
    public final IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs this super call to move its lifecycle on a bind.
        super.onBind(intent);

        return binder;
    }

    public NotificationManager notificationManager;
    public List<PriceAlert> alerts;
    public AlertRepository repository;

    public CountDownTimer timer;
    /**
     * Static, so it counts timer rounds across service instances; it is only logged.
     */
    public static int count = 0;
    public ServiceTicker priceFetcher;

    public MyForegroundService() {
        // onTick does nothing, so the timer acts as a one-second delay before onFinish.
        timer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                count++;
                // Restarting the timer here turns it into a repeating one-second loop. Each round
                // also builds and starts a fresh ServiceTicker.
                timer.start();
                priceFetcher = new ServiceTicker(getApplicationContext(), new AlertListCallback() {
                    @Override
                    public void onAlertsReceived(ArrayList<CoinInfo> coinsAlerts ) {
                        // index the fetched coins by their symbol pair
                        HashMap<String, CoinInfo> coinsMap = new HashMap<>();
                        // If two coins share a symbol, the later one replaces the earlier in the
                        // map.
                        for( CoinInfo coin : coinsAlerts ) coinsMap.put( coin.symbol, coin );
                        // The stored alerts have not arrived yet: this round is skipped, the timer goes on.
                        if (alerts == null) return;
                        // An empty list cancels polling and removes the notification. This path
                        // calls no stopSelf.
                        if (alerts.isEmpty()) {
                            System.out.println("=============== for listOfAlerts is empty = ");
                            System.out.println("=============== alert is Complete");
                            timer.cancel();
                            stopForeground(true);
                        } else {

                            System.out.println("=============== for listOfAlerts.size() = " + alerts.size());
                            for (PriceAlert alert : alerts) {

                                alert.coinSymbol.toUpperCase();
                                alert.pairName.toUpperCase();
                                // The lookup key is coinSymbol directly followed by pairName, e.g.
                                // "BTC"+"USDT" → "BTCUSDT". It must equal coin.symbol exactly to
                                // be found in the map.
                                String coinsPair_Symbol = alert.coinSymbol + alert.pairName;
                                // Commas are stripped first, so "1,250.5" parses as 1250.5. A
                                // string that is not a number throws NumberFormatException out of
                                // the callback.
                                float highPriceFloat = Float.parseFloat(alert.highPrice.replaceAll(",", ""));
                                float lowPriceFloat = Float.parseFloat(alert.lowPrice.replaceAll(",", ""));
                                CoinInfo coin = coinsMap.get( coinsPair_Symbol );
                                // Alerts already marked complete are skipped, so each one starts
                                // the alarm at most once.
                                if( coin != null && coinsPair_Symbol.equalsIgnoreCase( coin.symbol ) && !alert.alertIsComplete ) {
                                    float curntPrice = Float.parseFloat(coin.lastPrice.trim());
                                    // The high bound is checked first. With high 100 and low 90, a
                                    // price of 105 rings "above", 85 rings "below", and 95 reaches
                                    // the continue and stays pending.
                                    if (curntPrice >= highPriceFloat && !alert.alertIsComplete) {

                                        Intent myIntent = new Intent( getApplicationContext(), MyAlarmService.class);
                                        putAlarmExtras(myIntent, alert, curntPrice, " price is above " + PriceFormatter.format(String.valueOf(highPriceFloat)));
                                        ContextCompat.startForegroundService( getApplicationContext(), myIntent);
                                        System.out.println("=============== Alert is Complete Value High  = "
                                                + highPriceFloat);
                                    } else if (curntPrice <= lowPriceFloat && !alert.alertIsComplete) {

                                        Intent myIntent = new Intent( getApplicationContext(), MyAlarmService.class);
                                        putAlarmExtras(myIntent, alert, curntPrice, " price is below " + PriceFormatter.format(String.valueOf(lowPriceFloat)));
                                        ContextCompat.startForegroundService( getApplicationContext(), myIntent);
                                        System.out.println("=============== Alert is Complete Value Low  = " + lowPriceFloat);
                                    }else {
                                        // Skipping here leaves the alert pending and unsaved.
                                        continue;
                                    }
                                    // The in-memory object is marked too, so rounds before the
                                    // LiveData delivers the saved list already skip it. lastPrice
                                    // records the price that triggered the alert.
                                    alert.alertIsComplete = Boolean.TRUE;
                                    alert.lastPrice = String.valueOf(curntPrice);
                                    repository.updateAlert(alert);



                                }



                            }
                        }
                    }

                });
                priceFetcher.start();
                System.out.println("================= foreground service count " + count);



            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Do work here
        super.onStartCommand(intent, flags, startId);

        // Stays null until the LiveData delivers. The observer then replaces the whole list on
        // each change.
        alerts = null;
        // Each start command makes a new repository and adds another observer. The observer is
        // tied to this service's lifecycle.
        repository = new AlertRepository(getApplication());
        repository.allAlerts.observe(this, priceAlerts -> alerts = priceAlerts);
        // Static flag that other code in the process can read. It is true from here until
        // onDestroy.
        isRunning = true;
        Notification notification = null;

        // Channel "101" carries the persistent status notification, with low importance, no sound
        // and no vibration. Recreating an existing channel would not change its sound or
        // importance, hence the lookup first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager =
                    getSystemService(NotificationManager.class);
            Objects.requireNonNull(notificationManager);
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel1 = notificationManager.getNotificationChannel("101");
            if (notificationChannel1 == null) {
                System.out.println(" ================ Notification Channel is Not Created");
                NotificationChannel notificationChannel = new NotificationChannel(
                        "101",
                        "CRIPTOALERTS",
                        NotificationManager.IMPORTANCE_LOW
                );
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
                System.out.println(" ================ Notification Channel is NOW Created");
            } else {
                System.out.println(" =============== Notification Channel is Already Created");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager =
                    getSystemService(NotificationManager.class);
            Objects.requireNonNull(notificationManager);

            // Channel "123" is the one MyAlarmService posts to. It is high importance, public on
            // the lock screen and vibrating, and it plays the default ringtone with alarm usage.
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel1 = notificationManager.getNotificationChannel("123");
            if (notificationChannel1 == null) {
                System.out.println(" ================ Notification Channel is Not Created");
                int importance = NotificationManager.IMPORTANCE_HIGH;

// Get the default ringtone URI
                Uri ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI;

// Create the notification channel
                NotificationChannel channel = new NotificationChannel("123", "Alerts", importance);

// Set the notification channel properties
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                // Alternating off and on times in ms.
                channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
                channel.enableVibration(true);
                // Configure the channel
                channel.enableVibration(true);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(ringtoneUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_ALARM)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());

                // Register the notification channel with the Android system

                notificationManager.createNotificationChannel(channel);
                System.out.println(" ================ Notification Channel is NOW Created");
            } else {
                System.out.println(" =============== Notification Channel is Already Created");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int contentFlags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only add FLAG_IMMUTABLE on Android 6.0 and above
                contentFlags = PendingIntent.FLAG_IMMUTABLE;
            } else {
                contentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    mainActivityIntent, contentFlags);

            RemoteViews smallView = new RemoteViews(getPackageName(), R.layout.notification_collapsed_view);
            RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

            // The turn-off button in the expanded view broadcasts CLEAR_NOTIFICATION with id 100,
            // the id given to startForeground.
            Intent intent1 = new Intent(getApplicationContext(), MyMainForegroundNotificationReceiver.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.setAction("CLEAR_NOTIFICATION");
            intent1.putExtra("myNotiCancelAction", "ForegroundNotificationDismiss");
            intent1.putExtra("ForGnotificationId", 100);

            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingFlags = PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getApplicationContext(), 0, intent1, pendingFlags);
            bigView.setOnClickPendingIntent(R.id.textView3_turnOff, pendingIntent1);

            // Posted on the silent channel "101" created above.
            notification = new Notification.Builder(this, "101")
                    .setContentTitle("Crypto Alerts Enabled")
                    .setContentText("If you want price alert for crypto coin use this feature,Tap to cancel")
                    .setSmallIcon(R.drawable.ic_bitcoin_btc_logo)
                    .setContentIntent(contentIntent)
                    // Set the layout for the notification's small and large forms.
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(bigView)
                    // Applies the DecoratedCustomViewStyle style to the notification to render only the content.
                    .setStyle(new Notification.DecoratedCustomViewStyle())
                    .setOnlyAlertOnce(false)
                    .build();
        }
        // A service started with startForegroundService must reach startForeground soon after
        // starting.
        startForeground(100, notification);

        // The timer starts after the observer is registered. The first check comes a second later
        // and is skipped if no list has arrived yet.
        timer.start();
        // After a kill, the system recreates the service and calls this with a null intent. The
        // intent is never read, so the setup repeats unchanged.
        return START_STICKY;
    }

    /** The alarm's pair, price and message, in the form MyNewForegroundService gives them. */
    static void putAlarmExtras(Intent intent, PriceAlert alert, float price, String info) {
        // The pair is built as "coin /pair", which MyAlarmService splits at the space and the "/".
        // info already begins with a space, so the message reads like "BITCOIN price is above …".
        intent.putExtra("Noti_lastPrice", PriceFormatter.format(String.valueOf(price)));
        intent.putExtra("Noti_symbolPair", alert.coinSymbol + " /" + alert.pairName);
        intent.putExtra("Noti_Info", alert.coinName.toUpperCase() + info);
    }

    public class LocalBinder extends Binder {

    }

    @Override
    public void onDestroy() {
        // Cleared before the broadcast, so receivers of FOREGROUND_SERVICE_STOPPED read false.
        isRunning = false;

        timer.cancel();
        System.out.println("=============== alert is Complete");
        Intent i = new Intent();
        i.setAction("FOREGROUND_SERVICE_STOPPED");
        // A local broadcast reaches only receivers in this process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        System.out.println("=============== alert is NOTIFY_FOREGROUND_SERVICE_STOPPED Send");
        super.onDestroy();
    }

    public static boolean isRunning=false;
}
