/*
 * Runs as a started foreground service that rings for one triggered price alert. onStartCommand
 * reads the pair, price and message from the intent extras and registers a local stop receiver
 * once. It then shows a custom max-priority notification with a full-screen intent on channel
 * "123" as foreground notification 1111111, vibrates in a repeating waveform and loops the default
 * ringtone. onDestroy undoes each of these. The pair and price sit in static fields, so each new
 * alert overwrites them for every reader in the process.
 */
package com.solroto.MyForegroundService;

import util.PendingFlags;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.solroto.FullScreenIntent;
import com.solroto.R;
import com.solroto.Receivers.MyMainForegroundNotificationReceiver;

import alerts.StopAlertReceiver;

public class MyAlarmService extends Service {
    public MediaPlayer mediaPlayer;
    public String info;
    public Vibrator vibrator;
    public static String pairName;
    public static String lastPrice;
    public int iconResId;
    public static String symbolPair;
    public StopAlertReceiver stopAlertReceiver;

    /**
     * Android creates services through a no-argument constructor.
     */
    public MyAlarmService() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
// will be called when the service is destroyed
        if (mediaPlayer != null) {
            mediaPlayer.release(); // stop the audio and release any resources
        }
       if(vibrator!=null)
           vibrator.cancel();
        if (stopAlertReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stopAlertReceiver);
        }

        // Passing true also removes notification 1111111.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // With a null intent or no Noti_symbolPair, nothing is shown or played, and the method
        // still returns START_NOT_STICKY.
        if(intent!=null &&  intent.getExtras().getString("Noti_symbolPair")!=null) {
            symbolPair = intent.getExtras().getString("Noti_symbolPair");
            pairName = symbolPair.substring(symbolPair.indexOf("/")).toUpperCase();
            lastPrice = intent.getStringExtra("Noti_lastPrice");
            info = intent.getExtras().getString("Noti_Info");
            iconResId = R.drawable.cryptoalert_logo_sqrea_big;




            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
            // One receiver for the service's life; onDestroy unregisters it.
            if (stopAlertReceiver == null) {
                // Created only once per service instance, so later alerts that reach a running
                // service reuse the registered receiver.
                stopAlertReceiver = new StopAlertReceiver(this);
                broadcaster.registerReceiver(stopAlertReceiver,
                        new IntentFilter("StopAlertNotification"));
            }


            // using the custom notification layout
            RemoteViews smallView = new RemoteViews(this.getPackageName(),
                    R.layout.notification_collapsed_layout);

            // Tapping textView13 broadcasts CLEAR_NOTIFICATION to the receiver with id 1111111,
            // the same id used for startForeground below.
            Intent intent1 = new Intent(getApplicationContext(), MyMainForegroundNotificationReceiver.class);
            intent1.setAction("CLEAR_NOTIFICATION");
            intent1.putExtra("myNotiCancelAction", "DismissAlertNotification");
            intent1.putExtra("notificationId", 1111111);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent1, PendingFlags.get());
            smallView.setOnClickPendingIntent(R.id.textView13, pendingIntent);




            smallView.setTextViewText(R.id.textView7, ": " + lastPrice);
            smallView.setTextViewText(R.id.tv_coinSymbol, symbolPair.substring(0, symbolPair.indexOf(" ")).toUpperCase());
            smallView.setTextViewText(R.id.tv_CoinPairName, pairName);
            smallView.setTextViewText(R.id.tvLastPrice, info);
            smallView.setImageViewResource(R.id.iv_icon, iconResId);
            // NEW_TASK is needed because the activity is started from a service context.
            // CLEAR_TASK replaces any task it already has.
            Intent fullScreenIntent = new Intent(getApplicationContext(), FullScreenIntent.class);
            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fullScreenIntent.putExtra("lastPrice", lastPrice);
            fullScreenIntent.putExtra("SymbolPair", symbolPair);
            fullScreenIntent.putExtra("SubTitle", info);

            // The same PendingIntent serves both the tap action and the full-screen launch.
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                    fullScreenIntent, PendingFlags.get());

            // create a vibration pattern
            vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The values are delay, then alternating on and off times in ms. Repeat index 0
                // loops the whole 5800 ms cycle until vibrator.cancel() in onDestroy. Below
                // Android O, this step gives no vibration.
                long pattern[] = {0, 400, 1000, 600, 1000, 800, 1000, 1000};

// Create a waveform effect for the vibration pattern

                VibrationEffect effect = VibrationEffect.createWaveform(pattern, 0);

// Vibrate the device with the effect

                vibrator.vibrate(effect);
            }


            // Channel "123" is the high-importance alarm channel that MyForegroundService creates.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "123");
            builder.setSmallIcon(R.drawable.cryptoalert_logo_sqrea_big);
            builder.setContentTitle("Your Alert is Complete");
            builder.setContentText("Tap To Cancel");
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setCustomContentView(smallView);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setContentIntent(fullScreenPendingIntent);
            builder.setFullScreenIntent(fullScreenPendingIntent, true);



            Notification notification = builder.build();


            // Show a notification that cannot be dismissed until the user interacts with it
            startForeground(1111111, notification);

// Play the default ringtone in a loop
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Both levels come from the ring stream, while playback uses the music stream.
            int currentVolume = audio.getStreamVolume (AudioManager.STREAM_RING);
            int maxVolume = audio.getStreamMaxVolume (AudioManager.STREAM_RING);

            // A later alert replaces the ringing of an earlier one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);
            // The stream type is set before start, and looping keeps the sound going until release
            // in onDestroy or on the next alert.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            // Derive the playback volume logarithmically from the ring stream level
            final float volume = (float) (1 - (Math.log(maxVolume + 1 - currentVolume) / Math.log(maxVolume + 1)));
            mediaPlayer.setVolume(volume,volume);
            mediaPlayer.start();

        }
        // If the process is killed, the system does not restart this service.
        return START_NOT_STICKY;
    }}
