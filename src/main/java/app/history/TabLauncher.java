/*
 * Builds list dialogs whose rows are label resources matched by position to prepared actions. Each
 * show* method creates five actions of one kind around the same URL or page and passes them to
 * show, which runs the one at the tapped index. open sends a history entry straight to a
 * foreground tab. The clipboard manager is looked up once in the constructor and kept for the
 * actions that are given this launcher.
 */
package app.history;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.data.ShareModels;
import app.database.HistoryItem;
import app.tabs.TabManager;

import kotlin.jvm.functions.Function0;

import mn.ikhgur.khotoch.R;

import unnamed.BrowserEngineAction;
import unnamed.TabOpenAction;
import unnamed.TabOpenWithArgsAction;

/**
 * Opens pages in tabs and offers the actions on a link, an image or the current page: open in a
 * new, background or incognito tab, share, and copy (or show) the address.
 */
public final class TabLauncher {
    /**
     * FOREGROUND shows the new tab, BACKGROUND leaves the current tab in front unless none exists
     * yet, and INCOGNITO marks the page incognito; TabManager.openTab acts on these.
     */
    public enum TabMode { FOREGROUND, BACKGROUND, INCOGNITO }

    public final Activity activity;
    public final ClipboardManager clipboardManager;

    public TabLauncher(Activity activity) {
        this.activity = activity;
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void open(Activity activity, TabManager tabManager, HistoryItem.HistoryEntry entry) {
        tabManager.openTab(TabMode.FOREGROUND, entry.url);
    }

    public void showLinkActions(TabManager tabManager, String url) {
        show(url, R.array.link_actions, new TabOpenAction(0, tabManager, url), new TabOpenAction(1, tabManager, url),
                new TabOpenAction(2, tabManager, url), new TabOpenAction(3, activity, url), new TabOpenAction(4, this, url));
    }

    public void showImageActions(TabManager tabManager, String url) {
        show(url, R.array.image_actions, new BrowserEngineAction(0, tabManager, url), new BrowserEngineAction(1, tabManager, url),
                new BrowserEngineAction(2, tabManager, url), new BrowserEngineAction(3, activity, url), new BrowserEngineAction(4, this, url));
    }

    public void showPageActions(TabManager tabManager, ShareModels.ShareInfo page) {
        show(page.title, R.array.page_actions, new TabOpenWithArgsAction(0, tabManager, page), new TabOpenWithArgsAction(1, tabManager, page),
                new TabOpenWithArgsAction(2, tabManager, page), new TabOpenWithArgsAction(3, activity, page), new TabOpenWithArgsAction(4, this, page));
    }

    private void show(String title, int labels, Function0<?>... actions) {
        // which is the tapped row's index into the labels array. Each array must therefore have no
        // more rows than the five actions passed, or a tap beyond them throws
        // ArrayIndexOutOfBoundsException.
        new AlertDialog.Builder(activity).setTitle(title).setItems(labels, (dialog, which) -> actions[which].invoke()).show();
    }
}
