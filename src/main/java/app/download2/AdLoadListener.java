/*
 * Listens for a native banner ad to finish loading and then shows it in a FinishedFragment's list.
 * When the loaded ad matches the banner this listener was made for, the banner is kept in the
 * AdManager singleton, the fragment adds it, and the fragment's adapter redraws.
 */
package app.download2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadListener implements NativeAdListener {

    public final NativeBannerAd bannerAd;

    public final FinishedFragment fragment;

    /**
     * This and the other callbacks below are empty, so a failed load leaves the list without the
     * ad and nothing here tries again.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }

    public AdLoadListener(FinishedFragment fragment, NativeBannerAd bannerAd) {
        this.fragment = fragment;
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only when this check passes is the banner stored in the finished list's slot and added to
        // the fragment's list.
        if (Intrinsics.areEqual(this.bannerAd, ad)) {
            AdManager.getInstance().finishedNativeBannerAd = this.bannerAd;
            FinishedFragment.addAd(this.fragment);
            // Without this call the RecyclerView would keep drawing the old rows and the new ad
            // would not show until some later change.
            FinishedFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
