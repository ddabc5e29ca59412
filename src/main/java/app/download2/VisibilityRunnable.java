/*
 * Shows or hides the fragment's no-Wi-Fi layout according to the flag given at construction. It is
 * a Runnable, so the change can be posted to the UI thread.
 */
package app.download2;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final DownloadListFragment owner;
    public final boolean visible;

    public VisibilityRunnable(DownloadListFragment downloadListFragment, boolean visible) {
        this.owner = downloadListFragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        DownloadListFragment.noWifiLayoutOf(this.owner).setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
