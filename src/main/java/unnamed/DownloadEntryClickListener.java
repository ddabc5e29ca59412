/*
 * Handles clicks on one download entry shown by a DownloadListAdapter. Variant 0 starts the
 * download through the fragment's DownloadHandler with a permission step, logs a download_click
 * event to Firebase Analytics and closes the fragment. Variant 1 queues the download, and variant
 * 2 either opens a finished file or shows the progress screen. Each branch reaches the handler and
 * the activity through the adapter's FormatSelectFragment, so target must be that adapter and
 * entry must be a DownloadEntry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.data.model.DownloadEntry;
import app.download.DownloadHandler;
import app.download2.DownloadListAdapter;
import app.download2.FileUtils;
import app.util2.UrlUtils;

import app.history.FormatSelectFragment;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;

public final class DownloadEntryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.variant) {
            // The entry is downloaded first, then the click is logged, and the dialog is dismissed
            // last.
            case 0: {
                DownloadListAdapter adapter = (DownloadListAdapter)this.target;
                DownloadEntry entry = (DownloadEntry)this.entry;
                FormatSelectFragment fragment = adapter.fragment;
                DownloadHandler handler = fragment.downloadHandler;
                BrowserActivity activity = fragment.getBrowserActivity();
                handler.downloadWithPermission(activity, entry);
                // The domain is computed once and sent under both item_name and content_type, with
                // the full site URL under item_web_url.
                String domain = UrlUtils.getDomainName(entry.websiteUrl);
                Bundle params = new Bundle();
                params.putString("item_name", domain);
                params.putString("content_type", domain);
                params.putString("item_web_url", entry.websiteUrl);
                FirebaseAnalytics analytics = fragment.firebaseAnalytics;
                analytics.logEvent("download_click", params);
                fragment.dismiss();
                break;
            }
            case 1: {
                DownloadListAdapter adapter = (DownloadListAdapter)this.target;
                DownloadEntry entry = (DownloadEntry)this.entry;
                FormatSelectFragment fragment = adapter.fragment;
                DownloadHandler handler = fragment.downloadHandler;
                BrowserActivity activity = fragment.getBrowserActivity();
                // Variant 1 leaves the fragment open and logs no analytics event.
                handler.enqueueDownload(activity, entry);
                break;
            }
            case 2: {
                DownloadListAdapter adapter = (DownloadListAdapter)this.target;
                DownloadEntry entry = (DownloadEntry)this.entry;
                // An entry with status 3 opens its stored file. Any other
                // status brings up the progress screen instead.
                if (entry.status == 3) {
                    BrowserActivity activity = adapter.fragment.getBrowserActivity();
                    FileUtils.openFile(activity, entry.fileName, entry.path);
                } else {
                    Intent intent = new Intent(adapter.fragment.getBrowserActivity(), ProgressActivity.class);
                    // The position extra is always 0, whatever the entry.
                    intent.putExtra("position", 0);
                    // REORDER_TO_FRONT brings an already running ProgressActivity forward instead
                    // of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    adapter.fragment.getBrowserActivity().startActivity(intent);
                }
                break;
            }
            default:
                // Variants outside 0 to 2 throw NullPointerException.
                throw null;
        }
    }

    public final int variant;
    public final Object target;
    public final Object entry;

    public DownloadEntryClickListener(int variant, Object target, Object entry) {
        this.variant = variant;
        this.target = target;
        this.entry = entry;
    }
}
