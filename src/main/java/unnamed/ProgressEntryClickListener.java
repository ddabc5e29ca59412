/*
 * Handles clicks on one entry in a DownloadAdapter. Variant 0 passes the entry to the adapter's
 * onItemClick. Variant 1 queues it through the adapter's download handler. Variant 2 opens the
 * file when status is 3 and otherwise brings up ProgressActivity, taking the activity from the
 * adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.data.model.DownloadEntry;
import app.download2.FileUtils;
import app.download.list.DownloadAdapter;

import mn.ikhgur.khotoch.khotoch.ProgressActivity;

public final class ProgressEntryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.variant) {
            case 0:
                ((DownloadAdapter)this.target).onItemClick.invoke((DownloadEntry)this.entry);
                break;
            case 1:
                DownloadAdapter adapter = (DownloadAdapter)this.target;
                adapter.downloadHandler.enqueueDownload(adapter.activity, (DownloadEntry)this.entry);
                break;
            case 2:
                DownloadAdapter downloadAdapter = (DownloadAdapter)this.target;
                DownloadEntry entry = (DownloadEntry)this.entry;
                // Status 3 opens the stored file by name and path, and every other status goes to
                // the progress screen.
                if (entry.status == 3) {
                    FileUtils.openFile(downloadAdapter.activity, entry.fileName, entry.path);
                } else {
                    Intent intent = new Intent(downloadAdapter.activity, ProgressActivity.class);
                    // Position 0 is always sent, and REORDER_TO_FRONT brings a running
                    // ProgressActivity forward.
                    intent.putExtra("position", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    downloadAdapter.activity.startActivity(intent);
                }
                break;
            default:
                // An unknown variant throws NullPointerException.
                throw null;
        }

    }

    public final int variant;
    public final Object target;
    public final Object entry;

    public ProgressEntryClickListener(int variant, Object target, Object entry) {
        this.variant = variant;
        this.target = target;
        this.entry = entry;
    }
}
