/*
 * Shows one RecyclerView list that mixes DownloadEntry rows and NativeBannerAd items.
 * getItemViewType tells the two apart by class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts each item and holder to the pair it expects. Row taps and the more
 * button go to listener objects that hold this adapter. showPopupMenu builds the file menu, whose
 * choices go to FileMenuItemClickListener.
 */
package app.download2;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.model.DownloadEntry;
import app.download.DownloadHandler;

import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;

/** The finished downloads: a tap opens the file, the more button its menu. */
public final class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ordered by fileType: index 0 holds type 1 (image) and so on up to index 6 for type 7
     * (other).
     */
    private static final int[] ICONS = {R.drawable.file_image2, R.drawable.file_music2, R.drawable.file_video2, R.drawable.file_zip2,
            R.drawable.file_txt2, R.drawable.file_exe2, R.drawable.file_oth2};

    public final ProgressActivity context;
    /**
     * Holds only DownloadEntry and NativeBannerAd objects; onBindViewHolder casts every item that
     * is not an ad to DownloadEntry.
     */
    public final ArrayList<Object> fileList;
    public final DownloadHandler downloadHandler;

    public DownloadsAdapter(ProgressActivity context, ArrayList<Object> fileList, DownloadHandler downloadHandler) {
        this.context = context;
        this.fileList = fileList;
        this.downloadHandler = downloadHandler;
    }

    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView sizeView;
        public final ImageView moreButton;

        public DownloadViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            sizeView = view.findViewById(R.id.tv_size);
            moreButton = view.findViewById(R.id.iv_more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for an ad and 0 for a file row; onCreateViewHolder picks its layout by the same split.
        return fileList.get(position) instanceof NativeBannerAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return viewType == 1 ? new NativeAdViewHolder(inflater.inflate(R.layout.frag_native, parent, false))
                : new DownloadViewHolder(inflater.inflate(R.layout.finished_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = fileList.get(position);
        if (item instanceof NativeBannerAd) {
            NativeBannerAd ad = (NativeBannerAd) item;
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            ((TextView) adHolder.headlineView).setText(ad.getAdHeadline());
            ((TextView) adHolder.bodyView).setText(ad.getAdBodyText());
            ((TextView) adHolder.callToActionView).setText(ad.getAdCallToAction());
            // Registers the whole ad layout, with the icon view, and makes only the icon and the
            // call-to-action clickable.
            ad.registerViewForInteraction(adHolder.adLayout, adHolder.iconView, Arrays.asList(adHolder.iconView, adHolder.callToActionView));
            // Returns before the file-row code, which would cast the ad to DownloadEntry.
            return;
        }
        DownloadEntry entry = (DownloadEntry) item;
        DownloadViewHolder row = (DownloadViewHolder) holder;
        row.nameView.setText(entry.fileName);
        row.sizeView.setText(Formatter.formatFileSize(context, entry.size));
        // Clamps fileType into the table: type 3 gives index 2, type 9 is capped at 7 and gives
        // index 6, and type 0 or below gives -1 or less, which is raised to index 0.
        row.iconView.setImageResource(ICONS[Math.max(0, Math.min(ICONS.length, entry.fileType) - 1)]);
        // Listeners are set on every bind, because a recycled holder would otherwise still point
        // at the entry it showed before.
        row.itemView.setOnClickListener(new ItemActionClickListener(this, entry));
        row.moreButton.setOnClickListener(new ViewHolderClickListener(this, row, entry));
    }

    @Override
    public int getItemCount() {
        // Ads count as items too, since they sit in fileList.
        return fileList.size();
    }

    public void showPopupMenu(View anchor, DownloadEntry item) {
        // The menu is anchored to the tapped view, and its listener gets the entry the menu was
        // opened for.
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.inflate(R.menu.menu_file);
        popup.setOnMenuItemClickListener(new FileMenuItemClickListener(this, item));
        popup.show();
    }
}
