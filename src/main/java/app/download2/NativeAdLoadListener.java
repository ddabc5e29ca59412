/*
 * Watches one Facebook native banner ad for DownloadListFragment. When that ad loads, it is stored
 * on the AdManager singleton, the fragment adds its ad entry, and the progress adapter redraws.
 * Errors, clicks, impressions and media downloads are ignored.
 */
package app.download2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdLoadListener implements NativeAdListener {
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public final DownloadListFragment owner;
    public final NativeBannerAd ad;

    public NativeAdLoadListener(DownloadListFragment owner, NativeBannerAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any other Ad object are ignored, so only the ad this listener was built
        // for is stored.
        if (!Intrinsics.areEqual(this.ad, ad)) return;
        AdManager.getInstance().progressNativeBannerAd = this.ad;
        DownloadListFragment.addNativeAdFor(this.owner);
        DownloadListFragment.progressAdapterOf(this.owner).notifyDataSetChanged();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
