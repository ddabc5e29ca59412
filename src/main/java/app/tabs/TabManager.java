package app.tabs;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.view.CurrentPage;
import app.history.TabLauncher;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;

/** The browser's tabs; currentPage is the one on screen. */
public final class TabManager {
    public final List<CurrentPage> tabs = new ArrayList<>();
    public CurrentPage currentPage;
    private final BrowserActivity activity;

    public TabManager(BrowserActivity activity) {
        this.activity = activity;
    }

    /** A background tab loads without coming to the screen; an incognito tab keeps no history. */
    public void openTab(TabLauncher.TabMode mode, String url) {
        CurrentPage page = new CurrentPage(activity, mode == TabLauncher.TabMode.INCOGNITO);
        tabs.add(page);
        page.webView.loadUrl(url);
        if (mode != TabLauncher.TabMode.BACKGROUND || currentPage == null) {
            showTab(page);
        }
        activity.onTabsChanged();
    }

    /** The tab in front decides whether cookies are accepted: an incognito tab accepts none. */
    public void showTab(CurrentPage page) {
        currentPage = page;
        CookieManager.getInstance().setAcceptCookie(activity.getUserPreferences().getCookiesEnabled() && !page.incognito);
        activity.showPage(page);
    }
}
