/*
 * Silences a running alarm when the StopAlertNotification action arrives. It cancels the service's
 * vibration and releases its media player, each only when present. It then takes the service out
 * of the foreground and removes its notification. Any other action, or no action, is ignored.
 */
package alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.solroto.MyForegroundService.MyAlarmService;

public class StopAlertReceiver extends BroadcastReceiver {

    public final MyAlarmService service;

    public StopAlertReceiver(MyAlarmService myAlarmService) {
        this.service = myAlarmService;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The null check comes first so that equals is never called on a missing action.
        if (intent.getAction() != null && intent.getAction().equals("StopAlertNotification")) {
            Vibrator vibrator = this.service.vibrator;
            if (vibrator != null) {
                vibrator.cancel();
            }
            MediaPlayer mediaPlayer = this.service.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.service.stopForeground(true);
        }
    }
}
