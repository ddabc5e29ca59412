package app.history;

import android.app.Activity;

import app.tabs.TabManager;
import app.database.HistoryItem;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rx consumer that hands each emitted history entry to the tab launcher's open call, along with the
 * activity and tab manager fixed at construction.
 */
public final class HistoryItemOpener<T> implements Consumer<HistoryItem.HistoryEntry> {
    public final TabLauncher tabLauncher;
    public final Activity activity;
    public final TabManager tabManager;

    public HistoryItemOpener(TabLauncher tabLauncher, Activity activity, TabManager tabManager) {
        this.tabLauncher = tabLauncher;
        this.activity = activity;
        this.tabManager = tabManager;
    }

    @Override
    public final void accept(HistoryItem.HistoryEntry historyItem) {
        // A null emission throws here, before the tab launcher sees it.
        Intrinsics.checkExpressionValueIsNotNull(historyItem, "historyItem");
        this.tabLauncher.open(this.activity, this.tabManager, historyItem);
    }
}
