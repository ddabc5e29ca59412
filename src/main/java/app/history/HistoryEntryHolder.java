package app.history;

import app.database.HistoryDatabase;
import app.database.HistoryItem;

/** A visited page on its way into the history. */
public final class HistoryEntryHolder {
    public final HistoryDatabase repository;
    public final HistoryItem entry;

    public HistoryEntryHolder(HistoryDatabase repository, HistoryItem entry) {
        this.repository = repository;
        this.entry = entry;
    }
}
