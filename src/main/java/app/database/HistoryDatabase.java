package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The visited pages, newest last visit first. */
public final class HistoryDatabase extends SQLiteOpenHelper {
    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, url TEXT UNIQUE NOT NULL, title TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A page visited again replaces its earlier row. */
    public void save(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.url);
        values.put("title", item.title);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The last visited page, or null when there is none. */
    public HistoryItem.HistoryEntry lastVisited() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT url, title FROM history ORDER BY time DESC LIMIT 1", null)) {
            return cursor.moveToFirst() ? new HistoryItem.HistoryEntry(cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    /** Pages whose address or title holds the text, as rows of _id, title and url. */
    public Cursor find(String text) {
        String like = "%" + text + "%";
        return getReadableDatabase().rawQuery("SELECT _id, title, url FROM history WHERE url LIKE ? OR title LIKE ? ORDER BY time DESC LIMIT 5",
                new String[]{like, like});
    }
}
