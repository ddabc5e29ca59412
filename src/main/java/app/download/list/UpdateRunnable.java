/*
 * Run on the UI thread once a content length arrives, it redraws all rows of the callback's
 * adapter.
 */
package app.download.list;

/** Custom [Runnable] for updating the adapter. */
public final class UpdateRunnable implements Runnable {
  public final ContentLengthCallback callback;

  @Override
  public final void run() {
   callback.adapter.notifyDataSetChanged();
  }

  public UpdateRunnable(ContentLengthCallback callback) {
    this.callback = callback;
  }
}
