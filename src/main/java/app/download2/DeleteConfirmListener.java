/*
 * Performs the deletion once it is confirmed. It stops and unregisters any running task, drops the
 * saved breakpoint, removes the entry from the download handler, deletes the file and refreshes
 * the fragments.
 */
package app.download2;

import android.content.DialogInterface;

import java.io.File;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;

public final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadTask task = TaskRegistry.getInstance().getTask(owner.item.id);
        if (task != null) {
            task.cancel();
            TaskRegistry.getInstance().removeTask(owner.item.id);
        }
        // The breakpoint store is keyed by taskId, while the task registry uses id; both are read
        // from the same entry.
        OkDownload.with().breakpointStore().remove(owner.item.taskId);
        // Next the file is deleted. Its path is path and fileName joined with no separator added,
        // so path must already end with one. A failed delete is ignored.
        owner.adapter.downloadHandler.removeEntry(owner.item);
        (new File((new StringBuilder()).append(owner.item.path).append(owner.item.fileName).toString())).delete();
        owner.adapter.context.refreshFragments();
    }

    public final DeleteClickListener owner;

    public DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }
}
