/*
 * Countdown timer owned by a job service. When it finishes, it increments the service's static
 * round counter and starts the service's timer again, giving a repeating cycle.
 */
package com.solroto;

import android.os.CountDownTimer;

public class ServiceCountDownTimer extends CountDownTimer {
    public final MyJobIntentService service;
    public ServiceCountDownTimer(MyJobIntentService jobIntentService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        service = jobIntentService ;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    // Counts the finished rounds and restarts the service's timer
    @Override
    public void onFinish() {

        MyJobIntentService.count++;
        System.out.println("=============== countDownTimer.start() count = "+ MyJobIntentService.count);
        // The restart goes through the service's field, not this instance, so the cycle continues
        // only while that field holds a timer.
        service.countDownTimer.start();

    }
}
