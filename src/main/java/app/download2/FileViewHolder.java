/*
 * Looks up, once in its constructor, every view of one download_format_item row, so
 * DownloadListAdapter can bind them without searching the view tree on each bind. Each lookup is
 * checked for null and then cast, so a layout that lacks an id or uses another view type fails
 * when the holder is created rather than during binding.
 */
package app.download2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    /**
     * A plain View that DownloadListAdapter hides only under the last row.
     */
    public final View divider;
    /**
     * Visible only while the entry's path is empty. Otherwise the downloaded icon and layout take
     * its place.
     */
    public final ImageView downloadButton;
    public final ImageView downloadedIcon;
    /**
     * Shown together with downloadedIcon once the entry has a path.
     */
    public final LinearLayout downloadedLayout;
    public final TextView fileNameView;
    /**
     * Set to a file-type icon; left unchanged for types outside 1 to 7.
     */
    public final ImageView iconView;
    public final ImageView reDownloadButton;
    /**
     * Shows "Loading" until a size is known, then the formatted size.
     */
    public final TextView sizeView;
    public final ImageView actionView;

    public FileViewHolder(View view) {
        super(view);
        // super must run first, so the superclass receives a null view before this check does.
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        View findViewById = view.findViewById(R.id.tv_filename);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_filename)");
        this.fileNameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_download);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.iv_download)");
        this.downloadButton = (ImageView) findViewById2;
        // One local variable is reused for every lookup, and each result is cast to its field's
        // type right after its check.
        findViewById = view.findViewById(R.id.tv_size);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_size)");
        this.sizeView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.iv_icon);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.iv_icon)");
        this.iconView = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.ll_downloaded);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.ll_downloaded)");
        this.downloadedLayout = (LinearLayout) findViewById;
        findViewById = view.findViewById(R.id.iv_action_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.iv_action_view)");
        this.actionView = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.iv_re_download);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.iv_re_download)");
        this.reDownloadButton = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.iv_downloaded);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.iv_downloaded)");
        this.downloadedIcon = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.divider);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.divider)");
        this.divider = findViewById;
    }
}
