/*
 * Redraws every row of the adapter tied to one ItemSizeCallback. It is posted to the UI thread
 * after a file size arrives.
 */
package app.download2;

public final class DownloadRefreshRunnable implements Runnable {
    public final ItemSizeCallback owner;

    public DownloadRefreshRunnable(ItemSizeCallback itemSizeCallback) {
        this.owner = itemSizeCallback;
    }

    @Override
    public final void run() {
        this.owner.adapter.notifyDataSetChanged();
    }
}
