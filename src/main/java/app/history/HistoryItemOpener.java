package app.history;

import android.app.Activity;

import app.tabs.TabManager;
import app.database.HistoryItem;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rx consumer that hands each emitted history entry to the presenter's open call, along with the
 * activity and tab manager fixed at construction.
 */
public final class HistoryItemOpener<T> implements Consumer<HistoryItem.HistoryEntry> {
    public final TabLauncher presenter;
    public final Activity activity;
    public final TabManager tabManager;

    public HistoryItemOpener(TabLauncher presenter, Activity activity, TabManager tabManager) {
        this.presenter = presenter;
        this.activity = activity;
        this.tabManager = tabManager;
    }

    @Override
    public final void accept(HistoryItem.HistoryEntry historyItem) {
        TabLauncher presenter = this.presenter;
        Activity activity = this.activity;
        TabManager tabManager = this.tabManager;
        // A null emission throws here, before the presenter sees it.
        Intrinsics.checkExpressionValueIsNotNull(historyItem, "historyItem");
        presenter.open(activity, tabManager, historyItem);
    }
}
