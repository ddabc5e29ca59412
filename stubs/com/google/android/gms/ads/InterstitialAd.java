/*
 * Stand-in for AdMob's InterstitialAd (AdMob is not served here). It loads no ad: each request
 * ends, on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL), and it never counts as loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** No ad is loaded here, so no unit is asked for one. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad when one is loaded, which never happens here. */
    public void show() {
    }
}
