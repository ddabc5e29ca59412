/*
 * Load results go to the listener fetched from AdManager when each callback runs, so a listener
 * set or cleared later is still seen. Opened, clicked and left-application events are ignored.
 */
package app.download2;

/**
 * Forwards ad events to the manager's listener and requests a new interstitial when the shown one
 * closes.
 */
public final class AdListenerAdapter extends com.google.android.gms.ads.AdListener {
    /**
     * Supplies the listener lookup, the interstitial to reload and the request builder.
     */
    public final AdManager owner;

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    public AdListenerAdapter(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The second null check guards the value that is actually used, in case the first and
        // second reads return different values.
        if (AdManager.getListener(this.owner) != null) {
            AdManager.AdListener listener = AdManager.getListener(this.owner);
            if (listener != null) {
                listener.onAdFailed(errorCode);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (AdManager.getListener(this.owner) != null) {
            AdManager.AdListener listener = AdManager.getListener(this.owner);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Nothing is reloaded when the manager holds no interstitial. Otherwise the same
        // InterstitialAd object loads again with a fresh request from the manager.
        com.google.android.gms.ads.InterstitialAd interstitialAd = this.owner.interstitialAd;
        if (interstitialAd != null) {
            com.google.android.gms.ads.AdRequest adRequest = this.owner.buildAdRequest();
            interstitialAd.loadAd(adRequest);
        }
    }
}
