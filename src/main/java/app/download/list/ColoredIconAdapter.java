/*
 * Shows a list of ListItem rows, each with an icon tinted in the item's color and a title, and
 * reports row clicks through onItemClick. RecyclerView calls onCreateViewHolder to inflate an
 * IconViewHolder, then onBindViewHolder fills it from items at the given position. Each bind
 * attaches a fresh ItemClickListener that reads onItemClick only when the row is clicked, so the
 * callback can be set or swapped after binding.
 */
package app.download.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.history.ListItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;
import mn.ikhgur.khotoch.R;

public final class ColoredIconAdapter extends RecyclerView.Adapter {
  public final List<ListItem> items;
  /**
   * Starts out null; until a caller assigns it, ItemClickListener ignores clicks.
   */
  public Function1<? super ListItem, Unit> onItemClick;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
    IconViewHolder holder = (IconViewHolder) rvHolder;
    if (holder == null) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      throw null;
    }
    ListItem item = this.items.get(position);
    holder.getIcon().setImageDrawable(item.icon);
    // SRC_IN keeps the drawable's shape but replaces its colors with item.color, so one icon can
    // appear in any tint.
    holder.getIcon().setColorFilter(item.color, PorterDuff.Mode.SRC_IN);
    holder.titleText.setText(item.title);
    // Holders are recycled, so the listener must be replaced on every bind or a reused row would
    // report the item it showed before.
    holder.itemView.setOnClickListener(new ItemClickListener(this, item));

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
    if (parent == null) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      throw null;
    }
    Context parentContext = parent.getContext();
    Intrinsics.checkExpressionValueIsNotNull(parentContext, "parent.context");
    LayoutInflater parentContextInflater = LayoutInflater.from(parentContext);
    Intrinsics.checkExpressionValueIsNotNull(parentContextInflater, "LayoutInflater.from(this)");
    // The parent is passed only for layout params; with false, RecyclerView attaches the view
    // itself.
    View listItemView =
        parentContextInflater.inflate(R.layout.dialog_icon_item,
            parent,
            false);
    Intrinsics.checkExpressionValueIsNotNull(listItemView, "parent.context.inflater.\u2026list_item, parent, false)");
    return new IconViewHolder(listItemView);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }


  public ColoredIconAdapter(List<ListItem> items) {
    if (items == null) {
      Intrinsics.checkParameterIsNotNull(items, "listItems");
      throw null;
    } else {
      this.items = items;
    }
  }
}
