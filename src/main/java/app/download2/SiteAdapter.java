/*
 * Shows SiteItem tiles in a RecyclerView. Each row_site row gets the site's name, text and
 * background colors parsed from strings, and an icon resource. A tap on the row goes to
 * ButtonClickListener with this adapter and the item.
 */
package app.download2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mn.ikhgur.khotoch.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Stored as given, not copied, and only read here, through get and size.
     */
    public final List<SiteItem> items;

    public static final class SiteViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned once in the constructor, though not declared final.
         */
        public RelativeLayout backgroundView;
        public ImageView iconView;
        public TextView nameView;

        public final TextView getNameView() {
            return this.nameView;
        }

        public SiteViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "v");
                throw null;
            }
            View findViewById = view.findViewById(R.id.site_backg);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.site_backg)");
            this.backgroundView = (RelativeLayout) findViewById;
            findViewById = view.findViewById(R.id.name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById;
            findViewById = view.findViewById(R.id.icon);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.icon)");
            this.iconView = (ImageView) findViewById;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            throw null;
        }
        // The parent is passed with attachToRoot false, so row_site keeps its layout params while
        // RecyclerView attaches the row.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_site, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "v");
        return new SiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SiteViewHolder siteViewHolder = (SiteViewHolder) viewHolder;
        if (siteViewHolder == null) {
            Intrinsics.checkParameterIsNotNull(siteViewHolder, "holder");
            throw null;
        }
        SiteItem siteItem = this.items.get(i);
        siteViewHolder.getNameView().setText(siteItem.name);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names; for example, "#FF0000"
        // gives opaque red. Any other string throws IllegalArgumentException and fails this bind.
        siteViewHolder.getNameView().setTextColor(Color.parseColor(siteItem.textColor));
        siteViewHolder.backgroundView.setBackgroundColor(Color.parseColor(siteItem.bgColor));
        siteViewHolder.iconView.setImageResource(siteItem.iconRes);
        // A new listener on each bind carries the item now at this position.
        siteViewHolder.itemView.setOnClickListener(new ButtonClickListener(this, siteItem));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressWarnings("unchecked")
    public SiteAdapter(Context context, List<? extends SiteItem> list) {
        super();
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "items");
            throw null;
        }
        this.context = context;
        // The unchecked cast holds up because this adapter only reads the list and never adds to
        // it.
        this.items = (List<SiteItem>) list;
    }
}
