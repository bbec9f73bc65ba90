package com.solroto;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Each piece of work starts the repeating countdown; ServiceCountDownTimer counts its rounds in count.
 */
public class MyJobIntentService extends JobIntentService {
    public static int count = 0;

    /**
     * Built with the service, on the main thread, so its rounds run on the main looper.
     */
    public ServiceCountDownTimer countDownTimer = new ServiceCountDownTimer(this, 1000, 1000);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        countDownTimer.start();
    }
}
