package app.download2;

/**
 * Forwards ad events to the manager's listener and requests a new interstitial when a()/0 fires.
 */
public final class AdListenerAdapter extends d.e.b.a.a.b_2 {
    public final AdManager owner;

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void j() {
    }

    public AdListenerAdapter(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void a(int i) {
        if (AdManager.getListener(this.owner) != null) {
            // The listener is read again and rechecked, so a null here is skipped instead of
            // dereferenced.
            AdManager.AdListener listener = AdManager.getListener(this.owner);
            if (listener != null) {
                listener.onAdFailed(i);
            }
        }
    }

    @Override
    public void d() {
        if (AdManager.getListener(this.owner) != null) {
            AdManager.AdListener listener = AdManager.getListener(this.owner);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void a() {
        d.e.b.a.a.g_2 interstitialAd = this.owner.interstitialAd;
        if (interstitialAd != null) {
            // A new request is built on every call, and only when the manager still holds an
            // interstitial.
            d.e.b.a.a.d_2 adRequest = this.owner.buildAdRequest();
            interstitialAd.a.a(adRequest.a);
        }
    }
}
