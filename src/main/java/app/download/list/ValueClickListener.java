package app.download.list;

import android.view.View;

import h.d.a.b_2;
import h.j_2;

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
    b_2 onItemClick = adapter.onItemClick;
    if (onItemClick != null) {
      j_2 unit = (j_2) onItemClick.a(item);
    }
  }

  public ValueClickListener(GenericListAdapter adapter, Object item) {
    this.adapter = adapter;
    this.item = item;
  }
}
