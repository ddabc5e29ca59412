/*
 * Runs on the UI thread to replace the fragment's item list with a new one, add the ad again and
 * redraw the adapter.
 */
package app.download2;

import java.util.List;

public final class ListReplacer implements Runnable {

    public final ListConsumer consumer;

    public final List list;

    @Override
    public final void run() {
        // Clearing first replaces the contents instead of appending to them; addAd then works on
        // the new contents before the single redraw.
        FinishedFragment.getItems(this.consumer.fragment).clear();
        FinishedFragment.getItems(this.consumer.fragment).addAll(list);
        FinishedFragment.addAd(this.consumer.fragment);
        FinishedFragment.getAdapter(this.consumer.fragment).notifyDataSetChanged();
    }

    public ListReplacer(ListConsumer consumer, List list) {
        this.consumer = consumer;
        this.list = list;
    }
}
