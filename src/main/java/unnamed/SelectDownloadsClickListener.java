/*
 * Handles the buttons of a DownloadListFragment. Variant 0 marks every entry with an empty path as
 * checked and refreshes the list. Variant 1 starts downloads, closes the dialog and shows a
 * snackbar when nothing was started. The checked flags that variant 0 or the user set are what
 * variant 1 reads.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.data.model.DownloadEntry;
import app.util.BrowserUtils;
import app.history.DownloadListFragment;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import mn.ikhgur.khotoch.R;

public final class SelectDownloadsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        boolean started = false;
        switch(this.variant) {
            case 0:
                // Select every entry that has no file path yet.
                Iterator entries = ((DownloadListFragment)this.target).getEntries().iterator();

                while(entries.hasNext()) {
                    DownloadEntry entry = (DownloadEntry)entries.next();
                    // Only an exact empty string counts as having no path yet. An entry whose
                    // path is null is not selected.
                    if ("".equals(entry.path)) {
                        entry.checked = true;
                    }
                }

                RecyclerView.Adapter adapter = ((DownloadListFragment)this.target).downloadAdapter;
                // notifyDataSetChanged redraws all rows so that the new checked states show.
                adapter.notifyDataSetChanged();
                break;
            case 1:
                DownloadListFragment fragment = (DownloadListFragment)this.target;
                // A list of exactly one entry with an empty path downloads that entry even if it
                // is unchecked. With two entries, only the checked ones start.
                if (fragment.getEntries().size() == 1 && "".equals(((DownloadEntry)fragment.getEntries().get(0)).path)) {
                    DownloadEntry first = (DownloadEntry)fragment.getEntries().get(0);
                    fragment.startDownload(first);
                    started = true;
                } else {
                    Iterator selection = fragment.getEntries().iterator();

                    while(selection.hasNext()) {
                        DownloadEntry entry = (DownloadEntry)selection.next();
                        if (entry.checked) {
                            fragment.startDownload(entry);
                            started = true;
                        }
                    }
                }

                // The dialog is dismissed whether or not any download started.
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }

                // started stays false when the list is empty or nothing is checked, and then
                // select_at_least_one is shown if the activity is still available.
                if (!started) {
                    BrowserActivity activity = fragment.getBrowserActivity();
                    if (activity != null) {
                        BrowserUtils.showSnackbarRes(activity, R.string.select_at_least_one);
                    }
                }
                break;
            default:
                // Unknown variants throw NullPointerException.
                throw null;
        }

    }

    public final int variant;
    public final Object target;

    public SelectDownloadsClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
