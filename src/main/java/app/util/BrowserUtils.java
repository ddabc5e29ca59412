package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import app.di.AppComponent;
import app.preference.AdvancedSettings;

import mn.ikhgur.khotoch.BrowserApp;
import mn.ikhgur.khotoch.browser.activity.ThemableBrowserActivity;

/** Static helpers: the app's component, injection into the browser screens, snackbars, clipboard. */
public final class BrowserUtils {
    private BrowserUtils() {
    }

    public static AppComponent getAppComponent(Context context) {
        return ((BrowserApp) context.getApplicationContext()).getComponent();
    }

    public static AppComponent getAppComponentFromFragment(Fragment fragment) {
        return getAppComponent(fragment.requireContext());
    }

    /** Gives the browser screen its settings, which it reads for its theme in onCreate. */
    public static void setBrowserTheme(ThemableBrowserActivity activity, AdvancedSettings settings) {
        activity.userPreferences = settings;
    }

    public static void showSnackbar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbarRes(Activity activity, int message) {
        showSnackbar(activity, activity.getString(message));
    }

    public static void copyToClipboard(ClipboardManager clipboardManager, String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
