/*
 * Splash screen that decides whether the main screen opens with an ad. With no interstitial it
 * opens the main screen at once without an ad, and with a loaded one it opens it at once with the
 * ad. Otherwise it becomes the AdManager listener, requests an ad and posts a delayed
 * SplashHideRunnable. openMain starts MainActivity with a showAd extra and finishes, and the
 * launched flag stops the ad callbacks and delayed runnables from starting it twice.
 */
package mn.ikhgur.khotoch.khotoch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.di.AppComponent;
import app.download2.AdManager;
import app.download2.LocaleUtils;
import app.download2.SplashHideRunnable;
import app.download2.SplashShowRunnable;
import app.preference.AdvancedSettings;

import app.util.BrowserUtils;

import mn.ikhgur.khotoch.MainActivity;
import mn.ikhgur.khotoch.R;

public final class SplashActivity extends AppCompatActivity implements AdManager.AdListener {
    /**
     * Set in the constructor, so it marks when the object was created, a little before onCreate
     * runs.
     */
    public final long startTime;
    public boolean launched;
    public AdvancedSettings userPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        boolean showAd = false;
        InterstitialAd currentAd = AdManager.getInstance().interstitialAd;
        if (currentAd == null) {
            this.openMain(false);
        } else {
            InterstitialAd interstitialAd = AdManager.getInstance().interstitialAd;

            // The ad is not ready yet: wait for it, but open the main screen after a timeout
            if (!interstitialAd.isLoaded()) {
                // The listener is registered before loadAd, so even a quick load result reaches
                // onAdLoaded or onAdFailed.
                AdManager.getInstance().listener = this;

                try {
                    interstitialAd = AdManager.getInstance().interstitialAd;
                    if (interstitialAd != null) {
                        AdRequest adRequest = AdManager.getInstance().buildAdRequest();
                        interstitialAd.loadAd(adRequest);
                    }
                } catch (Exception ignore) {

                }

                (new Handler()).postDelayed(new SplashHideRunnable(this), 3900L);
            } else {
                showAd = true;
                this.openMain(showAd);
            }
        }

        // This still runs when openMain has already called finish above, because finish does not
        // end onCreate.
        AppComponent component = BrowserUtils.getAppComponent(this);
        this.userPreferences = component.userPreferencesProvider.get();
        LocaleUtils.setAppLocale(this, userPreferences.getLanguage());
    }

    // Starts the main screen only once
    public final void openMain(boolean showAd) {
        if (!this.launched) {
            this.launched = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showAd", showAd);
            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Static forwarder that takes the activity explicitly. It goes through the same launched guard
     * as openMain.
     */
    public static final void openMainStatic(SplashActivity activity, boolean showAd) {
        activity.openMain(showAd);
    }

    @Override
    public void onAdFailed(int errorCode) {
        this.openMain(false);
    }

    @Override
    public void onAdLoaded() {
        // Example: an ad ready 1500 ms after construction opens the main screen with the ad at
        // once. One ready at 600 ms instead posts SplashShowRunnable to run 1400 ms later.
        if (System.currentTimeMillis() - this.startTime > 1000L) {
            this.openMain(true);
        } else {
            (new Handler()).postDelayed(new SplashShowRunnable(this), 1400L);
        }
    }

    public SplashActivity() {
        this.startTime = System.currentTimeMillis();
    }
}
