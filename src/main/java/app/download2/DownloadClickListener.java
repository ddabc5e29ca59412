package app.download2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.DownloadEntry;
import com.liulishuo.okdownload.DownloadTask;
import mn.ikhgur.khotoch.R;

/**
 * Works as a toggle. With no registered task, it starts the download and shows the starting text.
 * With a task, it cancels that task and unregisters it.
 */
public final class DownloadClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        DownloadTask task = TaskRegistry.getInstance().getTask(item.id);
        if (task == null) {
            ((ProgressAdapter.ItemViewHolder) holder).downloadButton.setImageResource(R.drawable.pause2);
            adapter.downloadHandler.enqueueDownloadWithListener(adapter.context, item, (ProgressAdapter.ItemViewHolder) holder);
            ((ProgressAdapter.ItemViewHolder) holder).speedView.setText(R.string.text_starting);
            return;
        }
        ((ProgressAdapter.ItemViewHolder) holder).downloadButton.setImageResource(R.drawable.download2);
        task.cancel();
        // The task is unregistered so that the next click starts a new download.
        TaskRegistry.getInstance().removeTask(item.id);
    }

    public final ProgressAdapter adapter;
    public final DownloadEntry item;
    public final RecyclerView.ViewHolder holder;

    public DownloadClickListener(ProgressAdapter adapter, DownloadEntry entry, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        item = entry;
        this.holder = holder;
    }
}
