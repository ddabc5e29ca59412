package app.download2;

import android.content.DialogInterface;

import java.io.File;

import d.f.a.b_2;
import d.f.a.d_2;

public final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    /**
     * Any running task is stopped and unregistered first, so nothing writes to the file after it
     * is deleted.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        b_2 task = TaskRegistry.getInstance().getTask(owner.item.id);
        if (task != null) {
            task.s();
            TaskRegistry.getInstance().removeTask(owner.item.id);
        }
        d_2.b().d_4.remove(owner.item.title);
        owner.adapter.downloadHandler.removeEntry(owner.item);
        (new File((new StringBuilder()).append(owner.item.directory).append(owner.item.fileName).toString())).delete();
        // The list is refreshed last, after the record and the file are gone.
        owner.adapter.context.refreshDownloads();
    }

    public final DeleteClickListener owner;

    public DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }
}
