/*
 * Binds DownloadEntry rows into a RecyclerView for FormatSelectFragment, inflating
 * download_format_item into one FileViewHolder per row. An entry with no known size shows
 * "Loading" and fires an asynchronous HEAD request. ItemSizeCallback then stores the
 * Content-Length in the entry and posts DownloadRefreshRunnable, which redraws the list on the UI
 * thread. Taps on the download, re-download and action views go through DownloadEntryClickListener
 * with codes 0, 1 and 2. The items list is kept by reference, so a caller that changes it must
 * notify this adapter.
 */
package app.download2;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.model.DownloadEntry;
import app.history.FormatSelectFragment;
import unnamed.DownloadEntryClickListener;
import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FormatSelectFragment fragment;
    /**
     * One client serves every HEAD request from this adapter, so rows share its connection pool
     * instead of each bind building a new client.
     */
    public final okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();
    /**
     * Stored by reference, not copied. Its size drives getItemCount and the last-row divider
     * check.
     */
    public final ArrayList<DownloadEntry> items;

    public DownloadListAdapter(FormatSelectFragment formatSelectFragment, ArrayList<DownloadEntry> listItems) {
        super();
        // checkParameterIsNotNull throws for a null argument, so the throw after it is never
        // reached. The same pattern appears in the methods below.
        if (formatSelectFragment == null) {
            Intrinsics.checkParameterIsNotNull(formatSelectFragment, "fragment");
            throw null;
        }
        if (listItems == null) {
            Intrinsics.checkParameterIsNotNull(listItems, "listItems");
            throw null;
        }
        this.fragment = formatSelectFragment;
        this.items = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            throw null;
        }
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(this)");
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View itemView = inflater.inflate(R.layout.download_format_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "parent.context.inflater.\u2026list_item, parent, false)");
        return new FileViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast runs before the null check, so a holder of another type fails with
        // ClassCastException first.
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        if (fileViewHolder == null) {
            Intrinsics.checkParameterIsNotNull(fileViewHolder, "holder");
            throw null;
        }
        DownloadEntry downloadEntry = this.items.get(i);
        Intrinsics.checkExpressionValueIsNotNull(downloadEntry, "listItems[position]");
        fileViewHolder.fileNameView.setText(downloadEntry.fileName);
        // A size of zero or less counts as unknown. Each bind of such a row issues its own HEAD
        // request, and the size is only filled in once a response carries a Content-Length.
        if (downloadEntry.size <= 0) {
            fileViewHolder.sizeView.setText("Loading");
            // Ask the server for the file size with a HEAD request
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(downloadEntry.url);
            builder.method("HEAD", null);
            okhttp3.Request build = builder.build();
            okhttp3.Call call = this.httpClient.newCall(build);
            // enqueue runs the call on OkHttp's dispatcher thread, which is why the callback posts
            // its redraw to the UI thread instead of touching views.
            call.enqueue(new ItemSizeCallback(this, downloadEntry));
        } else {
            // requireActivity throws if the fragment is detached when the row binds.
            fileViewHolder.sizeView.setText(Formatter.formatFileSize(this.fragment.requireActivity(), downloadEntry.size));
        }
        // A new listener is made on every bind, so it carries the entry now at this position
        // rather than one from a recycled row.
        fileViewHolder.downloadButton.setOnClickListener(new DownloadEntryClickListener(0, this, downloadEntry));
        // An empty path means the file has not been downloaded. Both branches set every
        // view, because holders are recycled.
        if (downloadEntry.path.equals("")) {
            fileViewHolder.downloadedIcon.setVisibility(View.GONE);
            fileViewHolder.downloadedLayout.setVisibility(View.GONE);
            fileViewHolder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            fileViewHolder.downloadButton.setVisibility(View.GONE);
            fileViewHolder.downloadedIcon.setVisibility(View.VISIBLE);
            fileViewHolder.downloadedLayout.setVisibility(View.VISIBLE);
        }
        // Types outside 1 to 7 leave the icon untouched, so a recycled holder keeps the icon of
        // the row it last showed.
        switch (downloadEntry.fileType) {
            case 1:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_image);
                break;
            case 2:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_music);
                break;
            case 3:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_video);
                break;
            case 4:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_zip);
                break;
            case 5:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_txt);
                break;
            case 6:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_exe);
                break;
            case 7:
                fileViewHolder.iconView.setImageResource(R.drawable.ic_file_other);
                break;
            default:
                break;
        }
        // Only the final row hides its divider; for example, with 3 items that is position 2. A
        // holder that was once last must show the divider again when it is reused.
        if (i == this.items.size() - 1) {
            fileViewHolder.divider.setVisibility(View.GONE);
        } else {
            fileViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Codes 1 and 2 tell DownloadEntryClickListener whether the re-download view or the action
        // view was tapped.
        fileViewHolder.reDownloadButton.setOnClickListener(new DownloadEntryClickListener(1, this, downloadEntry));
        fileViewHolder.actionView.setOnClickListener(new DownloadEntryClickListener(2, this, downloadEntry));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so changes to it show after the next notify.
        return this.items.size();
    }
}
