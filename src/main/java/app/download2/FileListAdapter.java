/*
 * RecyclerView adapter that shows FileEntry items as row_folder rows, each with a name, a
 * modification time and a size line. onCreateViewHolder inflates a row and wraps it in a
 * FileViewHolder, onBindViewHolder fills that holder from the entry at the position and attaches a
 * FileItemClickListener, and a click goes back to the ItemListener given at construction. The list
 * is held by reference, so callers change it and then notify the adapter.
 */
package app.download2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * This is the same list object the caller passed in; the count and binding read it live, so
     * its size must not change without a notify call.
     */
    public final List<FileEntry> items;
    public final ItemListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public interface ItemListener {
        void onItemClick(FileEntry fileEntry);
    }

    public FileListAdapter(Context context, ItemListener listener, List<? extends FileEntry> items) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        } else if (items != null) {
            this.context = context;
            this.listener = listener;
            // This unchecked cast keeps the caller's list itself and makes no copy.
            this.items = (List<FileEntry>) items;
        } else {
            Intrinsics.checkParameterIsNotNull(items, "items");
            throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only so the layout params resolve.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_folder, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "v");
            return new FileViewHolder(itemView);
        }
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        throw null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            final FileEntry entry = this.items.get(i);
            // The cast holds because onCreateViewHolder creates only FileViewHolder instances.
            FileViewHolder holder = (FileViewHolder) viewHolder;
            holder.nameView.setText(entry.getFileName());
            // Formats in the device locale and time zone; for example, a file changed on the
            // afternoon of 5 March shows as "Mar 05 14:30" in an English locale.
            holder.timeView.setText(new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(new Date(entry.modified)));
            // The size is first turned into text, then inserted as the single format argument of
            // the folder_items string resource.
            holder.sizeView.setText(this.context.getString(R.string.folder_items, new Object[]{String.valueOf(entry.size)}));
            // A new listener on each bind keeps a recycled row tied to the entry it now shows.
            holder.itemView.setOnClickListener(new FileItemClickListener(this, entry));
            return;
        }
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        throw null;
    }

    /**
     * Holds the three text views of a row_folder row, looked up once so that binding does not
     * repeat findViewById.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView timeView;

        public FileViewHolder(View view) {
            super(view);
            if (view != null) {
                View findViewById = view.findViewById(R.id.tv_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.tv_name)");
                this.nameView = (TextView) findViewById;
                findViewById = view.findViewById(R.id.tv_time);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.tv_time)");
                this.timeView = (TextView) findViewById;
                findViewById = view.findViewById(R.id.tv_size);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.tv_size)");
                this.sizeView = (TextView) findViewById;
                return;
            }
            Intrinsics.checkParameterIsNotNull(view, "v");
            throw null;
        }
    }
}
