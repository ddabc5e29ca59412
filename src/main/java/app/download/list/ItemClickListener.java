package app.download.list;

import android.view.View;

import app.history.ListItem;
import kotlin.jvm.functions.Function1;

/** Custom [View.OnClickListener] that calls [onItemClick] function on item click.
 * @param item The clicked [ListItem]
 * */
public final class ItemClickListener implements View.OnClickListener {

  public final ColoredIconAdapter adapter;
  public final ListItem item;

  @Override
  public final void onClick(View view) {
    // Read at click time, so assigning a new callback also affects rows that are already bound. A
    // null callback ignores the click.
    Function1 onItemClick = adapter.onItemClick;
    if (onItemClick != null) {
      onItemClick.invoke(item);
    }
  }

  public ItemClickListener(ColoredIconAdapter adapter, ListItem item) {
    this.adapter = adapter;
    this.item = item;
  }
}
