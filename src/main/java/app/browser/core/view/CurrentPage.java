/*
 * Builds and runs one tab's WebView. The constructor applies the user's settings, with form data
 * and third-party cookies turned off for incognito tabs, and installs a page client, a chrome
 * client, a download listener and a long-press handler. The page client routes link clicks,
 * empties the caught files when a page starts and queues a history save when it finishes. The
 * chrome client keeps the title and answers location and confirm() prompts with dialogs. entries
 * is filled by addEntry and emptied at each page start, while title carries the last received
 * title into the history entry.
 */
package app.browser.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.browser.listeners.FabAnimator;
import app.data.model.DownloadEntry;
import app.di.AppComponent;
import app.database.HistoryItem;
import app.download.DownloadStartListener;
import app.download2.SniffingWebViewClient;
import app.history.HistoryEntryHolder;
import app.history.ReloadOnSuccess;
import app.history.TabLauncher;
import app.preference.AdvancedSettings;
import app.util.BrowserUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.browser.activity.BrowserActivity;

import unnamed.DataToggleFunction;
import unnamed.DialogChoiceListener;
import unnamed.WebSettingsPathSetter;

/** The page of one tab: its WebView, set up from the user's settings. */
public final class CurrentPage {
    /** On this site's pages, links are sniffed for files instead of followed. */
    public static final String SNIFFED_SITE = "keepvid.pro";

    public final BrowserActivity activity;
    public final WebView webView;
    public final boolean incognito;
    /**
     * Set by onReceivedTitle and read by onPageFinished when the page goes into the history; it is
     * empty until the first title arrives.
     */
    public String title = "";
    /** The files caught on the page. */
    public final ArrayList<DownloadEntry> entries = new ArrayList<>();
    private final SniffingWebViewClient sniffer;

    public CurrentPage(BrowserActivity activity, boolean incognito) {
        this.activity = activity;
        this.incognito = incognito;
        webView = new WebView(activity);
        AppComponent component = BrowserUtils.getAppComponent(activity);
        AdvancedSettings settings = activity.getUserPreferences();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(settings.getJavaScriptEnabled());
        // Incognito tabs never save form data or accept third-party cookies, whatever the settings
        // say, because both calls AND the setting with !incognito.
        webSettings.setSaveFormData(settings.getSaveFormData() && !incognito);
        webSettings.setGeolocationEnabled(settings.getLocationEnabled());
        webSettings.setUseWideViewPort(settings.getWideViewport());
        webSettings.setLoadWithOverviewMode(settings.getOverviewMode());
        webSettings.setBlockNetworkImage(settings.getBlockImages());
        webSettings.setBuiltInZoomControls(settings.getZoomControls());
        // The setting is inverted here: autoplay on means playback needs no user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(!settings.getMediaAutoplay());
        webSettings.setAllowFileAccess(settings.getAllowFileAccess());
        // Reflow is only ever switched on; with it off, the WebView keeps its default layout
        // algorithm.
        if (settings.getTextReflow()) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, settings.getThirdPartyCookies() && !incognito);
        Scheduler io = component.ioSchedulerProvider.get();
        Scheduler main = component.mainSchedulerProvider.get();
        // getDir may create the folder on disk, so it runs on the io scheduler. The result is
        // delivered on the main scheduler to a WebSettingsPathSetter that holds these settings,
        // once for the appcache folder and once for the geolocation folder. Both arrive some time
        // after the constructor has returned.
        Single.fromCallable(() -> activity.getDir("appcache", Context.MODE_PRIVATE)).subscribeOn(io).observeOn(main)
                .subscribe(new WebSettingsPathSetter<>(0, webSettings));
        Single.fromCallable(() -> activity.getDir("geolocation", Context.MODE_PRIVATE)).subscribeOn(io).observeOn(main)
                .subscribe(new WebSettingsPathSetter<>(1, webSettings));
        // Built before PageClient is installed, because shouldOverrideUrlLoading hands links on
        // SNIFFED_SITE pages to it.
        sniffer = new SniffingWebViewClient(activity, activity.downloadHandler);
        webView.setWebViewClient(new PageClient());
        webView.setDownloadListener(new DownloadStartListener(activity, this));
        webView.setWebChromeClient(new ChromeClient());
        // Whether the long press is consumed is up to activity.onLongPress, judging from what was
        // hit.
        webView.setOnLongClickListener(view -> activity.onLongPress(webView.getHitTestResult()));
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /** A file caught on the page joins its list and the floating button shows it; the list starts it. */
    public void addEntry(DownloadEntry entry) {
        entries.add(entry);
        // The entry is added on the calling thread, while the FabAnimator is posted to the UI
        // thread whatever thread addEntry runs on.
        activity.runOnUiThread(new FabAnimator(activity, true));
    }

    /** A page is its own view state: its view is the WebView. */
    public CurrentPage getViewState() {
        return this;
    }

    public View getCurrentView() {
        return webView;
    }

    private final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The host tested is that of the page now shown, not that of the link's target.
            // String.valueOf turns a null page address into "null", whose parsed host is null, so
            // sniffed is then false.
            boolean sniffed = SNIFFED_SITE.equals(Uri.parse(String.valueOf(view.getUrl())).getHost());
            // A followed link opens in a new tab when the user asks for it.
            if (!sniffed && activity.getUserPreferences().getOpenLinkInTab()) {
                // Returning true keeps this WebView from loading the link; the new tab loads it
                // instead.
                activity.tabManager.openTab(TabLauncher.TabMode.FOREGROUND, url);
                return true;
            }
            // On a SNIFFED_SITE page, the sniffer decides whether the load is stopped. On any
            // other page with open-in-tab off, this returns false and the WebView follows the link
            // itself.
            return sniffed && sniffer.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared at each page start, so files caught on the previous page don't stay in the
            // list the floating button shows.
            entries.clear();
            activity.onPageStarted(CurrentPage.this, url);
        }

        /** The page goes into the history unless the tab is incognito or history is turned off. */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!incognito) {
                AppComponent component = BrowserUtils.getAppComponent(activity);
                // The title stored is whatever onReceivedTitle last set for this tab.
                HistoryEntryHolder holder = new HistoryEntryHolder(activity.historyDatabase, new HistoryItem(url, title));
                // The save-history setting is read on the subscribing thread, since there is no
                // subscribeOn. Only its delivery moves to the database scheduler, where
                // ReloadOnSuccess receives it along with the holder of the database and the item.
                Single.fromCallable(() -> activity.getUserPreferences().getSaveHistory())
                        .observeOn(component.databaseSchedulerProvider.get()).subscribe(new ReloadOnSuccess<>(holder));
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Kept so that onPageFinished can store it with the address.
            CurrentPage.this.title = title;
            activity.onTabsChanged();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The callback and origin travel together in one state object, which both buttons'
            // listeners receive: code 0 on Allow and code 1 on Deny.
            ConfirmDialogState state = new ConfirmDialogState(callback, origin);
            new AlertDialog.Builder(activity).setTitle(origin).setMessage(R.string.location_question)
                    .setPositiveButton(R.string.action_allow, new DialogChoiceListener(0, state, true))
                    .setNegativeButton(R.string.action_deny, new DialogChoiceListener(1, state, true)).show();
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The JsResult is wrapped so that the answer goes through SettingsHolder's observer,
            // which calls confirm or cancel on it.
            SettingsHolder holder = new SettingsHolder(result);
            // OK, Cancel and a cancel of the dialog each invoke a DataToggleFunction on the same
            // holder, with codes 0, 1 and 2, so every way of closing the dialog reaches it.
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(R.string.action_ok, (dialog, which) -> new DataToggleFunction(0, holder).invoke())
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> new DataToggleFunction(1, holder).invoke())
                    .setOnCancelListener(dialog -> new DataToggleFunction(2, holder).invoke()).show();
            // Returning true tells the WebView that this client shows the dialog itself and will
            // settle the JsResult, so the WebView shows none of its own.
            return true;
        }
    }
}
