/*
 * RecyclerView adapter that shows only FileEntry names, one row_name row each, with the final
 * entry in green and the rest in gray. It uses FileListAdapter's ItemListener type, so one handler
 * can serve both lists; each bound row gets a NameItemClickListener that passes its entry to that
 * handler. The item list is the caller's own object, read live on every count and bind.
 */
package app.download2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class NameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<FileEntry> items;
    /**
     * NameItemClickListener reads this field when a row is clicked.
     */
    public final FileListAdapter.ItemListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public NameListAdapter(Context context, FileListAdapter.ItemListener listener, List<? extends FileEntry> items) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        } else if (items != null) {
            this.context = context;
            this.listener = listener;
            this.items = (List<FileEntry>) items;
        } else {
            Intrinsics.checkParameterIsNotNull(items, "items");
            throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // Inflated without attaching, because the RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_name, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "v");
            return new NameViewHolder(itemView);
        }
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        throw null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            final FileEntry entry = this.items.get(i);
            NameViewHolder holder = (NameViewHolder) viewHolder;
            holder.nameView.setText(entry.getFileName());
            // the last entry gets its own text color
            if (i == this.items.size() - 1) {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.green));
            } else {
                // The gray branch is needed because a recycled holder keeps the color from its
                // last bind; a row that was green would otherwise stay green at a middle position.
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.grayText));
            }
            // A fresh listener on each bind ties the row to the entry it shows now.
            holder.itemView.setOnClickListener(new NameItemClickListener(this, entry));
            return;
        }
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        throw null;
    }

    /**
     * Holds the single name view of a row_name row, found once per holder.
     */
    public static final class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public NameViewHolder(View view) {
            super(view);
            if (view != null) {
                View findViewById = view.findViewById(R.id.tv_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.tv_name)");
                this.nameView = (TextView) findViewById;
                return;
            }
            Intrinsics.checkParameterIsNotNull(view, "v");
            throw null;
        }
    }
}
