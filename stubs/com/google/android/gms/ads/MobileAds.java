package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

import adsconfig.AppServices;

/**
 * Stand-in for the ads SDK's MobileAds (not served): it sets up the SDK's settings store and
 * reports on the main thread that initialization is complete, with no ad adapters. It loads no ad
 * and makes no network call.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (AppServices.instance == null) {
            AppServices.instance = new AppServices(context.getApplicationContext());
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
