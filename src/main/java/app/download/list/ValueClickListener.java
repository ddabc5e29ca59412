package app.download.list;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Custom [View.OnClickListener] that calls [onItemClick] function on item click.
 * @param item The generic item
 * */
public final class ValueClickListener implements View.OnClickListener {
  public final GenericListAdapter adapter;
  public final Object item;

  @Override
  public final void onClick(View view) {
    // Read at click time. A null callback ignores the click, and the callback's result is
    // discarded.
    Function1 onItemClick = adapter.onItemClick;
    if (onItemClick != null) {
      onItemClick.invoke(item);
    }
  }

  public ValueClickListener(GenericListAdapter adapter, Object item) {
    this.adapter = adapter;
    this.item = item;
  }
}
