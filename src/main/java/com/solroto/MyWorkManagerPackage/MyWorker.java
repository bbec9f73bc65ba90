/*
 * Keeps a WorkManager worker in a one-second loop that logs a per-run counter until onStopped
 * clears its flag, then reports success.
 */
package com.solroto.MyWorkManagerPackage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    public volatile boolean running;

    public int count;
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        running = true;
        // count restarts at zero each run; the increment follows the sleep, so an interrupted
        // second is not counted.
        count = 0;
        while (running) {
            try {
                Thread.sleep(1000);
                count++;
                Log.i("MyWorker", "=================== j = " + count);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // volatile makes the cleared flag visible to the doWork thread, which leaves its loop
        // within about a second.
        running = false;
        System.out.println("=============== stopped = " );
    }
}
