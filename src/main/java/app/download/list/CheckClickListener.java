package app.download.list;

import android.view.View;

import app.data.model.DownloadEntry;

/** Custom [View.OnClickListener] that updates the [viewHolder]'s checkbox and
 * passes [entry] to the adapter's [onItemClick] function when clicked. */
public final class CheckClickListener implements View.OnClickListener {
  public final DownloadAdapter adapter;
  public final DownloadViewHolder viewHolder;
  public final DownloadEntry entry;

  /**
   * The checkbox shows the negated old flag before the callback runs. With the default toggle, the
   * flag then flips to match.
   */
  @Override
  public final void onClick(View view) {
    viewHolder.checkBox.setChecked(!entry.checked);
    adapter.onItemClick.invoke(entry);
  }

  public CheckClickListener(DownloadAdapter adapter, DownloadViewHolder viewHolder, DownloadEntry entry) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.entry = entry;
  }
}
