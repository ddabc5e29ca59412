package app.download2;

import android.app.NotificationManager;

import d.f.a.b_2;
import h.d.b.h_2;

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
            nm.cancel(notification.b);
            return;
        } else {
            h_2.a();
            throw null;
        }
    }

    public final DownloadListener2 activity;
    public final b_2 notification;

    public CancelNotificationTask(DownloadListener2 activity, b_2 downloadrequest) {
        this.activity = activity;
        notification = downloadrequest;
    }
}
