/*
 * Handles each intent on the IntentService worker thread. It starts a one-second timer and blocks
 * until the timer's onFinish has started the ServiceTicker made in onCreate, whose callback
 * ignores the coins it receives. onDestroy then cancels the timer.
 */
package com.solroto.MyForegroundService;

import android.app.IntentService;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.solroto.AlertListCallback;

import coins.CoinInfo;
import ticker.ServiceTicker;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class MyIntentService extends IntentService {
    public CountDownTimer timer =new CountDownTimer(1000, 1000) {
        public void onTick(long millisUntilFinished) {
        }
        public void onFinish() {

         fetcher.start();
         // Counted down only after start(), so the await in onHandleIntent returns once the
         // fetcher is running.
         fetcherStarted.countDown();
        }
    };

    /** Opened by the timer once the fetcher has started; onHandleIntent waits for it. */
    public volatile CountDownLatch fetcherStarted;

    public ServiceTicker fetcher;

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
            super.onCreate();
            fetcher=new ServiceTicker(getApplicationContext(),new AlertListCallback() {
                @Override
                public void onAlertsReceived( ArrayList<CoinInfo> solroTo ) {

                }

            });
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        // A new latch for each intent, because a CountDownLatch cannot be reset.
        fetcherStarted = new CountDownLatch(1);
        timer.start();
        // The service stops, and onDestroy cancels the timer, as soon as this returns.
        try {
            fetcherStarted.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        timer.cancel();
    }

}
