/*
 * Runnable that clears the notification whose ID equals the okdownload task's ID, using the
 * notification manager held by the listener.
 */
package app.download2;

import android.app.NotificationManager;

import com.liulishuo.okdownload.DownloadTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels a notification through the listener's notification manager. A null manager ends in throw
 * null.
 */
public final class CancelNotificationTask
    implements Runnable {

    @Override
    public final void run() {
        NotificationManager nm = listener.notificationManager;
        if (nm != null) {
            // The notification is keyed by task.getId(), so it must have been posted under that
            // same ID for cancel to remove it.
            nm.cancel(task.getId());
            return;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * The manager is read from the listener when run() executes, so it must be set by then, not
     * when this task is built.
     */
    public final DownloadListener2 listener;
    public final DownloadTask task;

    public CancelNotificationTask(DownloadListener2 listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }
}
