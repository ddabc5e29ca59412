/*
 * Stores DownloadEntry objects as rows of one SQLite table keyed by the entry's id. values turns
 * an entry into a row, and read and fill turn a cursor row back into a new or existing entry by
 * column position. Each repository call wraps its statement in a Single or Completable, so nothing
 * touches the database until it is subscribed to, and the work then runs on the subscriber's
 * thread.
 */
package app.database.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.data.model.DownloadEntry;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The downloads in SQLite. */
public final class DownloadsRepositoryImpl extends SQLiteOpenHelper implements DownloadsRepository {
    /**
     * read and fill look columns up by their position in this array: id must stay at 0, file_name
     * at 1 and so on through task_id at 8, or both methods read the wrong fields.
     */
    private static final String[] COLUMNS = {"id", "file_name", "url", "website_url", "file_type", "path", "status", "size", "task_id"};

    public DownloadsRepositoryImpl(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // checked and height have no columns, so entries read back carry their defaults of false
        // and empty.
        db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY, file_name TEXT NOT NULL, url TEXT NOT NULL, website_url TEXT,"
                + " file_type INTEGER, path TEXT, status INTEGER, size INTEGER, task_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(DownloadEntry entry) {
        ContentValues values = new ContentValues();
        // The id is written explicitly, so the row key is the entry's own creation time, which
        // update and removeById then match on.
        values.put("id", entry.id);
        values.put("file_name", entry.fileName);
        values.put("url", entry.url);
        values.put("website_url", entry.websiteUrl);
        values.put("file_type", entry.fileType);
        values.put("path", entry.path);
        values.put("status", entry.status);
        values.put("size", entry.size);
        values.put("task_id", entry.taskId);
        return values;
    }

    private static DownloadEntry read(Cursor cursor) {
        // The constructor takes name, address, page and type from columns 1, 2, 3 and 4, and the
        // id from column 0; fill then sets the fields the constructor leaves out.
        DownloadEntry entry = new DownloadEntry(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getLong(0));
        fill(entry, cursor);
        return entry;
    }

    /**
     * Only id, name, path, status, size and task id are set. url, websiteUrl and fileType are left
     * as they are, so in findAll an entry keeps the address it was looked up by.
     */
    private static void fill(DownloadEntry entry, Cursor cursor) {
        entry.id = cursor.getLong(0);
        entry.fileName = cursor.getString(1);
        entry.path = cursor.getString(5);
        entry.status = cursor.getInt(6);
        entry.size = cursor.getLong(7);
        entry.taskId = cursor.getInt(8);
    }

    @Override
    public Single<Boolean> insert(DownloadEntry entry) {
        // SQLiteDatabase.insert returns -1 on failure, such as a second row with the same id, and
        // the Single then emits false.
        return Single.fromCallable(() -> getWritableDatabase().insert("downloads", null, values(entry)) != -1);
    }

    @Override
    public Single<Boolean> update(DownloadEntry entry) {
        // True when at least one row with the entry's id changed; an entry that was never inserted
        // gives false and adds no row.
        return Single.fromCallable(() -> getWritableDatabase().update("downloads", values(entry), "id = ?",
                new String[]{String.valueOf(entry.id)}) > 0);
    }

    @Override
    public Single<Boolean> removeById(long id) {
        // True when a row was deleted; an unknown id gives false.
        return Single.fromCallable(() -> getWritableDatabase().delete("downloads", "id = ?", new String[]{String.valueOf(id)}) > 0);
    }

    @Override
    public Completable findAll(List<DownloadEntry> entries) {
        return Completable.fromAction(() -> {
            for (DownloadEntry entry : entries) {
                // Runs one query per entry and takes the newest row with the same address, which
                // is the largest id, since ids are creation times. An empty list runs no query,
                // and entries with no stored row stay unchanged.
                try (Cursor cursor = getReadableDatabase().query("downloads", COLUMNS, "url = ?", new String[]{entry.url},
                        null, null, "id DESC", "1")) {
                    if (cursor.moveToFirst()) {
                        fill(entry, cursor);
                    }
                }
            }
        });
    }

    @Override
    public Single<List<DownloadEntry>> getDownloads(int status) {
        return Single.fromCallable(() -> {
            List<DownloadEntry> entries = new ArrayList<>();
            // Newest first, because ids are creation times. With no matching rows, the list is
            // empty rather than null.
            try (Cursor cursor = getReadableDatabase().query("downloads", COLUMNS, "status = ?", new String[]{String.valueOf(status)},
                    null, null, "id DESC")) {
                while (cursor.moveToNext()) {
                    entries.add(read(cursor));
                }
            }
            return entries;
        });
    }
}
