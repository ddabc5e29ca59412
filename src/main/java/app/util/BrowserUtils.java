package app.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import app.database.downloads.DownloadsRepository;
import app.di.AppComponent;
import app.download.DownloadHandler;
import app.log.Logger;
import app.preference.AdvancedSettings;

import io.reactivex.Scheduler;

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
    public static void injectUserPreferences(ThemableBrowserActivity activity, AdvancedSettings settings) {
        activity.userPreferences = settings;
    }

    // The injection of a DownloadHandler, one setter for each of its providers in turn.

    public static void injectDownloadsRepository(DownloadHandler handler, DownloadsRepository repository) {
        handler.downloadsRepository = repository;
    }

    /** DownloadHandler hands its downloads to okdownload, so it keeps no DownloadManager. */
    public static void injectDownloadManager(DownloadHandler handler, DownloadManager downloadManager) {
    }

    public static void injectDatabaseScheduler(DownloadHandler handler, Scheduler databaseScheduler) {
        handler.databaseScheduler = databaseScheduler;
    }

    public static void injectMainScheduler(DownloadHandler handler, Scheduler mainScheduler) {
        handler.mainScheduler = mainScheduler;
    }

    /** DownloadHandler's work runs on the database and main schedulers, so it keeps no io scheduler. */
    public static void injectIoScheduler(DownloadHandler handler, Scheduler ioScheduler) {
    }

    public static void injectLogger(DownloadHandler handler, Logger logger) {
        handler.logger = logger;
    }

    public static void injectUserPreferences(DownloadHandler handler, AdvancedSettings settings) {
        handler.userPreferences = settings;
    }

    public static void showSnackbar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbarRes(Activity activity, int messageRes) {
        showSnackbar(activity, activity.getString(messageRes));
    }

    public static void copyToClipboard(ClipboardManager clipboardManager, String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
