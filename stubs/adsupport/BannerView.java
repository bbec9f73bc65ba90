package adsupport;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's banner AdView (not served): an empty view that holds its unit id and
 * size. It loads no ad and makes no network call: a load request tells the listener, on the main
 * thread, that no ad is available.
 */
public class BannerView extends FrameLayout {
    public static final int ERROR_CODE_NO_FILL = 3;

    public String adUnitId;
    public BannerSize adSize;
    public a3.c_2 adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a3.c_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads the ad for the request: there is none. */
    public void a(AdRequest adRequest) {
        post(() -> {
            if (adListener != null) {
                adListener.c(new a3.j_2(ERROR_CODE_NO_FILL, "No ad: the ads SDK is a stand-in"));
            }
        });
    }
}
