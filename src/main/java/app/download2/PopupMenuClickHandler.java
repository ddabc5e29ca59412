/*
 * Handles the download list's options popup. Item id 1 shows a toast and cancels every task in
 * TaskRegistry. Item id 2 shows a toast and resumes downloads through the fragment.
 */
package app.download2;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class PopupMenuClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final DownloadListFragment owner;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem == null) {
            // A null item makes checkParameterIsNotNull throw, so the throw after it is never
            // reached.
            Intrinsics.checkParameterIsNotNull(menuItem, "item");
            throw null;
        }
        // Any other id falls through and still returns true, so the menu treats it as handled.
        switch (menuItem.getItemId()) {
            case 1:
                Toast.makeText(DownloadListFragment.activityOf(owner), R.string.pause_all_toast, Toast.LENGTH_LONG).show();
                // cancel() is called on every registered task, not only on the visible ones.
                for (com.liulishuo.okdownload.DownloadTask task : TaskRegistry.getInstance().tasks.values()) {
                    task.cancel();
                }
                break;
            case 2:
                Toast.makeText(DownloadListFragment.activityOf(owner), R.string.resume_all_toast, Toast.LENGTH_LONG).show();
                DownloadListFragment.resumeDownloads(owner);
                break;
        }
        return true;
    }

    public PopupMenuClickHandler(DownloadListFragment downloadListFragment) {
        this.owner = downloadListFragment;
    }
}
