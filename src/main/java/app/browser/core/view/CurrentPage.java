package app.browser.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.di.AppComponent;
import app.database.HistoryItem;
import app.history.HistoryEntryHolder;
import app.history.ReloadOnSuccess;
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
    public final BrowserActivity activity;
    public final WebView webView;
    public final boolean incognito;
    public String title = "";

    public CurrentPage(BrowserActivity activity, boolean incognito) {
        this.activity = activity;
        this.incognito = incognito;
        webView = new WebView(activity);
        AppComponent component = BrowserUtils.getAppComponent(activity);
        AdvancedSettings settings = activity.getUserPreferences();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(settings.getJavaScriptEnabled());
        webSettings.setSaveFormData(settings.getSaveFormData() && !incognito);
        webSettings.setGeolocationEnabled(settings.getLocationEnabled());
        webSettings.setUseWideViewPort(settings.getWideViewport());
        webSettings.setLoadWithOverviewMode(settings.getOverviewMode());
        if (settings.getTextReflow()) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        CookieManager.getInstance().setAcceptCookie(settings.getCookiesEnabled() && !incognito);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, settings.getThirdPartyCookies() && !incognito);
        Scheduler io = component.ioSchedulerProvider.get();
        Scheduler main = component.mainSchedulerProvider.get();
        Single.fromCallable(() -> activity.getDir("appcache", Context.MODE_PRIVATE)).subscribeOn(io).observeOn(main)
                .subscribe(new WebSettingsPathSetter<>(0, webSettings));
        Single.fromCallable(() -> activity.getDir("geolocation", Context.MODE_PRIVATE)).subscribeOn(io).observeOn(main)
                .subscribe(new WebSettingsPathSetter<>(1, webSettings));
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setOnLongClickListener(view -> activity.onLongPress(webView.getHitTestResult()));
    }

    public String getUrl() {
        return webView.getUrl();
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
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            activity.onPageStarted(CurrentPage.this, url);
        }

        /** The page goes into the history unless the tab is incognito or history is turned off. */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!incognito) {
                AppComponent component = BrowserUtils.getAppComponent(activity);
                HistoryEntryHolder holder = new HistoryEntryHolder(activity.historyDatabase, new HistoryItem(url, title));
                Single.fromCallable(() -> activity.getUserPreferences().getToggle())
                        .observeOn(component.databaseSchedulerProvider.get()).subscribe(new ReloadOnSuccess<>(holder));
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            CurrentPage.this.title = title;
            activity.onTabsChanged();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            ConfirmDialogState state = new ConfirmDialogState(callback, origin);
            new AlertDialog.Builder(activity).setTitle(origin).setMessage(R.string.location_question)
                    .setPositiveButton(R.string.action_allow, new DialogChoiceListener(0, state, true))
                    .setNegativeButton(R.string.action_deny, new DialogChoiceListener(1, state, true)).show();
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            SettingsHolder holder = new SettingsHolder(result);
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(R.string.action_ok, (dialog, which) -> new DataToggleFunction(0, holder).b())
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> new DataToggleFunction(1, holder).b())
                    .setOnCancelListener(dialog -> new DataToggleFunction(2, holder).b()).show();
            return true;
        }
    }
}
