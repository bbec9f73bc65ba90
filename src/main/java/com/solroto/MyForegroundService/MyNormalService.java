/*
 * Runs a repeating one-second loop: a CountDownTimer started in onStartCommand restarts itself in
 * onFinish, bumps count and calls getBtc on the ServiceTicker that onCreate builds and starts.
 */
package com.solroto.MyForegroundService;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import alerts.TargetSdkProvider;

import ticker.ServiceTicker;

public class MyNormalService extends Service {

    public int count = 0;
    /**
     * Total time and interval are both 1000 ms and onTick is empty, so each cycle ends in onFinish
     * about a second after start.
     */
    public final CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            count++;
            System.out.println("=============== normal service count = " + count);
            MyNormalService.this.timer.start();
            ticker.getBtc();
        }
    };

    public ServiceTicker ticker;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so ticker is set before the first onFinish uses it.
        ticker = new ServiceTicker(getApplicationContext(), TargetSdkProvider.TYPE_ZERO);
        ticker.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timer.start();


        return START_STICKY;
    }


    @Override
    public void onDestroy() {

        // Cancelling ends the self-restarting loop.
        timer.cancel();
        stopSelf();
        super.onDestroy();
    }
}
