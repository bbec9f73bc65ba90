/*
 * Banner ad listener whose callbacks do nothing except print load failures to standard output. The
 * activity passed to the constructor is not kept.
 */
package com.solroto;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public BannerAdListener(MainActivityBottomNavigation mainActivityBottomNavigation) {
        super();
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

            System.out.println("=============== loadAdError = "+loadAdError);
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }
}
