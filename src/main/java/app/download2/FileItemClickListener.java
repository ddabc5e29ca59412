/*
 * Row click handler that passes its bound FileEntry to the ItemListener held by FileListAdapter,
 * reading that listener at click time.
 */
package app.download2;

import android.view.View;

public final class FileItemClickListener implements View.OnClickListener {

    public final FileEntry entry;

    public final FileListAdapter adapter;

    public FileItemClickListener(FileListAdapter adapter, FileEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(this.entry);
    }
}
