/*
 * Base activity that applies the user's theme and status bar colour and restarts itself when those
 * settings change. onCreate must inject the preferences first, because getUserPreferences throws
 * while the field is null. onCreate records the theme id and night-mode flag before the views are
 * built. Each onResume compares the stored theme and night-mode values with the current
 * preferences. The first window focus gain after each resume calls onWindowFocusReady for
 * subclasses.
 */
package mn.ikhgur.khotoch.browser.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.preference.AdvancedSettings;
import app.util.BrowserUtils;
import app.util2.BitmapLoader;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public abstract class ThemableBrowserActivity extends AppCompatActivity {

    public int currentTheme;
    public boolean nightModeSnapshot;
    public boolean awaitingWindowFocus;

    public AdvancedSettings userPreferences;

    /**
     * On API 21 and up, paints the status bar black when the preference asks for it, and otherwise
     * uses the theme's statusBarColor attribute; older versions are left untouched.
     */
    public final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AdvancedSettings prefs = this.getUserPreferences();
            int color;
            if (prefs.useBlackStatusBar()) {
                Window window = this.getWindow();
                if (window != null) {
                    color = Color.BLACK;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Window window = this.getWindow();
                if (window != null) {
                    color = BitmapLoader.getColorAttribute(this, android.R.attr.statusBarColor);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            Window statusWindow = this.getWindow();
            if (statusWindow != null) {
                statusWindow.setStatusBarColor(color);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences come first because every later step reads them through getUserPreferences,
        // which throws until the field is set.
        BrowserUtils.injectUserPreferences(this, BrowserUtils.getAppComponent(this).userPreferencesProvider.get());
        // These two values are kept so onResume can detect a change. Theme 1 maps to dark and 2 to
        // black; any other id keeps the theme the activity already has.
        this.currentTheme = this.getUserPreferences().getThemeId();
        this.nightModeSnapshot = this.getUserPreferences().isNightMode();
        if (this.currentTheme == 1) {
            this.setTheme(R.style.AppTheme_Dark);
        } else if (this.currentTheme == 2) {
            this.setTheme(R.style.AppTheme_Black);
        }

        // setTheme has to run before super.onCreate so the chosen theme reaches the views created
        // from it.
        super.onCreate(savedInstanceState);
        this.applyStatusBarColor();
    }

    public final AdvancedSettings getUserPreferences() {
        AdvancedSettings prefs = this.userPreferences;
        if (prefs != null) {
            return prefs;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
            throw null;
        }
    }

    /**
     * True only for the xlarge screen size class; large screens return false.
     */
    public final boolean isTabletLayout() {
        Resources res = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");
        Configuration configuration = res.getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Hook for subclasses; runs once per resume, at the first window focus gain.
     */
    public void onWindowFocusReady() {
    }

    /**
     * Starts a fresh instance with a new intent of the same class, so the extras of the current
     * intent are not passed on.
     */
    public final void restartActivity() {
        this.finish();
        this.startActivity(new Intent(this, this.getClass()));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.applyStatusBarColor();
        // Arms the one-shot focus callback handled in onWindowFocusChanged.
        this.awaitingWindowFocus = true;
        AdvancedSettings prefs = this.getUserPreferences();
        int themeId = prefs.getThemeId();
        AdvancedSettings currentPrefs = this.getUserPreferences();
        boolean nightMode = currentPrefs.isNightMode();
        // Example: the theme moves from 0 to 1 in settings while this screen is paused; 0 != 1, so
        // the activity restarts and onCreate applies the dark theme.
        if (this.currentTheme != themeId || this.nightModeSnapshot != nightMode) {
            this.restartActivity();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag before the call makes onWindowFocusReady run once per resume, even if
        // focus toggles several times.
        if (hasFocus && this.awaitingWindowFocus) {
            this.awaitingWindowFocus = false;
            this.onWindowFocusReady();
        }

    }
}
