/*
 * Shows any list of values as single-line text rows, using a caller-supplied function to turn each
 * value into its title. onCreateViewHolder inflates a TitleViewHolder; onBindViewHolder sets its
 * text from convertToString and attaches a ValueClickListener holding the item. That listener
 * reads onItemClick on each click and does nothing while it is null.
 */
package app.download.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;
import mn.ikhgur.khotoch.R;

public final class GenericListAdapter<T> extends RecyclerView.Adapter {
  public final List<T> items;
  public final Function1<T, String> convertToString;
  /**
   * Null until assigned, so rows can be bound before a click handler exists.
   */
  public Function1<? super T, Unit> onItemClick;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
    TitleViewHolder holder = (TitleViewHolder) rvHolder;
    if (holder == null) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      throw null;
    }
    T item = this.items.get(position);
    // The converter runs on every bind, including rebinds of recycled rows, so it should be cheap
    // and return the same text for the same item.
    holder.titleText.setText(this.convertToString.invoke(item));
    holder.itemView.setOnClickListener(
        new ValueClickListener(this, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType)
  {
    if (parent == null) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      throw null;
    } else {
      Context parentContext = parent.getContext();
      Intrinsics.checkExpressionValueIsNotNull(parentContext, "parent.context");
      LayoutInflater parentContextInflater =
          LayoutInflater.from(parentContext);
      Intrinsics.checkExpressionValueIsNotNull(parentContextInflater, "LayoutInflater.from(this)");
      View listItemView =
          parentContextInflater.inflate(
              R.layout.simple_list_item,
              parent,
              false);
      Intrinsics.checkExpressionValueIsNotNull(listItemView, "parent.context.inflater.\u2026list_item, parent, false)");
      return new TitleViewHolder(listItemView);
    }
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }


  public GenericListAdapter(
      List<? extends T> items,
      Function1<? super T, String> convertToString
      ) {
    if (items == null) {
      Intrinsics.checkParameterIsNotNull(items, "listItems");
      throw null;
    } else if (convertToString == null) {
      Intrinsics.checkParameterIsNotNull(convertToString, "convertToString");
      throw null;
    } else {
      // The casts drop the wildcards; the adapter only reads items from the list and only passes
      // its own items to the converter.
      this.items = (List<T>) items;
      this.convertToString = (Function1<T, String>) convertToString;
    }
  }
}
