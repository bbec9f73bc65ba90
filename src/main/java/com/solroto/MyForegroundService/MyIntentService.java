package com.solroto.MyForegroundService;

import android.app.IntentService;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.solroto.AlertListCallback;

import coins.CoinInfo;
import ticker.ServiceTicker;

import java.util.ArrayList;

public class MyIntentService extends IntentService {
    /**
     * Fires once after one second. onFinish does not restart it, so the fetcher starts a single
     * time.
     */
    public CountDownTimer timer =new CountDownTimer(1000, 1000) {
        public void onTick(long millisUntilFinished) {
        }
        public void onFinish() {

         fetcher.start();
        }
    };

    public ServiceTicker fetcher;

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
            super.onCreate();
            // The fetched coins are discarded by this callback.
            fetcher=new ServiceTicker(getApplicationContext(),new AlertListCallback() {
                @Override
                public void onAlertsReceived( ArrayList<CoinInfo> solroTo ) {

                }

            });
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        timer.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        timer.cancel();
    }

}
