package app.database;

/** A visited page. */
public class HistoryItem {
    public final String url;
    public final String title;

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /** A page read back from the history. */
    public static final class HistoryEntry extends HistoryItem {
        public HistoryEntry(String url, String title) {
            super(url, title);
        }
    }
}
