/*
 * A tap on a download row tries to open its file. When FileUtils.openFile returns false, the entry
 * is queued for download again through the adapter's download handler, using the adapter's
 * context.
 */
package app.download2;

import android.view.View;

import app.data.model.DownloadEntry;

public final class ItemActionClickListener implements View.OnClickListener {
    public final DownloadEntry item;
    public final DownloadsAdapter owner;

    public ItemActionClickListener(DownloadsAdapter downloadsAdapter, DownloadEntry downloadEntry) {
        this.owner = downloadsAdapter;
        this.item = downloadEntry;
    }

    @Override
    public final void onClick(View view) {
        if (!FileUtils.openFile(this.owner.context, this.item.fileName, this.item.path)) {
            this.owner.downloadHandler.enqueueDownload(this.owner.context, this.item);
        }
    }
}
