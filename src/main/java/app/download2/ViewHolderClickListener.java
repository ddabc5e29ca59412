/*
 * Opens the popup menu for one download entry, anchored on the more button of the holder this
 * listener was built with.
 */
package app.download2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.DownloadEntry;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final DownloadEntry item;
    public final DownloadsAdapter owner;

    public ViewHolderClickListener(DownloadsAdapter downloadsAdapter, RecyclerView.ViewHolder viewHolder, DownloadEntry downloadEntry) {
        this.owner = downloadsAdapter;
        this.holder = viewHolder;
        this.item = downloadEntry;
    }

    @Override
    public final void onClick(View view) {
        // The stored holder is cast to DownloadsAdapter.DownloadViewHolder, so only holders of
        // that type may be passed in. The clicked view itself is not used as the anchor.
        this.owner.showPopupMenu(((DownloadsAdapter.DownloadViewHolder) this.holder).moreButton, this.item);
    }
}
