/*
 * Keeps a WorkManager worker busy in a one-second loop that logs a shared tick counter and the
 * first entry of coins, until onStopped clears the running flag and doWork reports success.
 */
package com.solroto.MyWorkManagerPackage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import coins.CoinInfo;

import java.util.ArrayList;

public class MyInrCoinsWorker extends Worker {
    /**
     * Static, so it is shared by every instance: stopping one worker also ends the loop of any
     * other one running, and each doWork sets it back to true.
     */
    public static volatile boolean running = true;

    public ArrayList<CoinInfo> coins;
    public MyInrCoinsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        coins = new ArrayList<>();
    }
    public static int tick = 0;

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        running = true;
        while (running) {
                tick++;
                System.out.println("=======================" + tick);
                // While coins is empty the log shows "0" in place of symbol and price.
                Log.d("MyTag", "getInrCoins: " + tick + ": " + (!coins.isEmpty() ? coins.get(0).symbol + " = " + coins.get(0).lastPrice : "0"));
            try {
                // An interrupt is printed and the loop goes on; only running decides when it ends.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        running = false;
    }

}
