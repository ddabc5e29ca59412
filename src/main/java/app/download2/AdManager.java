package app.download2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's ad slots, shared through getInstance: the interstitial the splash waits for, the native
 * banners of the download lists, and the banner and rectangle views other screens attach.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    /** Reports whether the interstitial loaded. */
    public interface AdListener {
        void onAdFailed(int errorCode);

        void onAdLoaded();
    }

    public InterstitialAd interstitialAd;
    public AdListener listener;
    /** The native banner of the in-progress list. */
    public NativeBannerAd progressNativeBannerAd;
    /** The native banner of the finished list. */
    public NativeBannerAd finishedNativeBannerAd;

    public static AdManager getInstance() {
        return instance;
    }

    public static AdListener getListener(AdManager manager) {
        return manager.listener;
    }

    public static String getNativeAdPlacementId() {
        return PLACEMENT_ID;
    }

    /** Creates the interstitial; the application calls this once. */
    public void setup(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(PLACEMENT_ID);
        interstitialAd.setAdListener(new AdListenerAdapter(this));
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void attachBannerAd(ViewGroup container) {
        attach(container, AdSize.BANNER_HEIGHT_50);
    }

    public void attachRectangleAd(View container) {
        attach((ViewGroup) container, AdSize.RECTANGLE_HEIGHT_250);
    }

    private void attach(ViewGroup container, AdSize size) {
        AdView adView = new AdView(container.getContext(), PLACEMENT_ID, size);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
