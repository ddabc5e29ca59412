package app.download2;

import android.app.NotificationManager;

import com.liulishuo.okdownload.DownloadTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels a notification through the activity's notification manager. A null manager ends in throw
 * null.
 */
public final class CancelNotificationTask
    implements Runnable {

    @Override
    public final void run() {
        NotificationManager nm = activity.notificationManager;
        if (nm != null) {
            nm.cancel(notification.getId());
            return;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final DownloadListener2 activity;
    public final DownloadTask notification;

    public CancelNotificationTask(DownloadListener2 activity, DownloadTask downloadrequest) {
        this.activity = activity;
        notification = downloadrequest;
    }
}
