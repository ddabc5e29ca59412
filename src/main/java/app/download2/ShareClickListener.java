/*
 * Click handler that opens a share dialog for a download entry, passing the entry's website URL
 * and null as the second argument.
 */
package app.download2;

import android.view.View;

import app.data.model.DownloadEntry;
import app.util2.ShareDialog;

public final class ShareClickListener
    implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        new ShareDialog(adapter.context).share(item.websiteUrl, null);
    }

    public final ProgressAdapter adapter;
    public final DownloadEntry item;

    public ShareClickListener(ProgressAdapter adapter, DownloadEntry item) {
        this.adapter = adapter;
        this.item = item;
    }
}
