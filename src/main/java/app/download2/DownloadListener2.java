/*
 * Extends okdownload's DownloadListener1 to follow one DownloadEntry. start sets the waiting
 * status, bumps the in-progress badge and, when notifications are on, gets the notification
 * manager; before it runs, status is 0 and no notification is shown. okdownload's callbacks then
 * move status to 2 and finally to 3, 4 or 5. They copy the task id and size into the entry, feed
 * SpeedCalculator, and push progress both to the row bindViewHolder last attached and to a
 * notification keyed by task id. taskEnd passes the entry to downloadHandler.updateEntry and
 * broadcasts the end.
 */
package app.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import app.data.model.DownloadEntry;
import app.download.DownloadHandler;

import mn.ikhgur.khotoch.R;

/**
 * Follows one download: its progress and speed go to the bound row and the notification, and its
 * end to the entry's database row, the counters of the downloads screen and the app's broadcast.
 */
public final class DownloadListener2 extends DownloadListener1 {
    /**
     * Channel id shared by the channel created in start and every progress notification.
     */
    private static final String CHANNEL = "downloads";

    public final Context context;
    public final DownloadHandler downloadHandler;
    public final DownloadEntry entry;
    /** Null when download notifications are turned off. */
    public NotificationManager notificationManager;
    /** 2 downloading, 3 finished, 4 waiting (to start, or after an error), 5 paused. */
    public int status;
    private ProgressAdapter.DownloadProgressListener viewHolder;
    private final SpeedCalculator speed = new SpeedCalculator();
    /**
     * Offset at the previous callback. It is set in connected, so the first progress delta counts
     * only bytes fetched in this run, not bytes already on disk from an earlier one.
     */
    private long lastOffset;

    public DownloadListener2(Context context, DownloadHandler downloadHandler, DownloadEntry entry) {
        this.context = context;
        this.downloadHandler = downloadHandler;
        this.entry = entry;
    }

    /** Counts the download as a new one in progress and tells the downloads screen. */
    public void start() {
        // The status stays at waiting until okdownload calls taskStart.
        status = 4;
        TaskRegistry.getInstance().progressBadgeCount++;
        if (downloadHandler.userPreferences.getDownloadNotification()) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications on Android O (API 26) and later need a channel. LOW importance shows
            // them without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // state 1 marks a started download for the app's receivers; taskEnd sends state 3.
        context.sendBroadcast(new Intent("mn.ikhgur.khotoch.download.broadcast").putExtra("state", 1));
    }

    public void bindViewHolder(ProgressAdapter.DownloadProgressListener holder) {
        viewHolder = holder;
        // The new row gets the current status at once instead of waiting for the next callback, so
        // a row bound in the middle of a download shows the right state.
        holder.onStatus(status);
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        status = 2;
        // Copied into the entry because the task id keys okdownload's saved progress.
        entry.taskId = task.getId();
        if (viewHolder != null) {
            viewHolder.onStatus(status);
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        // totalLength becomes the entry's size here. On completion, taskEnd replaces it with the
        // file's length when there is a file.
        entry.size = totalLength;
        lastOffset = currentOffset;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // SpeedCalculator is fed the bytes received since the last callback; for example, offsets
        // of 1000 and then 1500 feed it 500.
        speed.downloading(currentOffset - lastOffset);
        lastOffset = currentOffset;
        if (viewHolder != null) {
            viewHolder.onProgress(currentOffset, totalLength, speed.speed());
        }
        if (notificationManager != null) {
            // Integer percent: 512 of 2048 bytes gives 25. An unknown length of zero or less gives
            // 0 and an indeterminate bar.
            int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
            // Using the task id as the notification id makes each update replace the same
            // notification, and setOnlyAlertOnce keeps updates from alerting again.
            notificationManager.notify(task.getId(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.download2).setContentTitle(entry.fileName).setContentText(speed.speed())
                    .setProgress(100, percent, totalLength <= 0).setOnlyAlertOnce(true).build());
        }
    }

    /** A finished download moves to the finished list; a paused or failed one stays in progress. */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        speed.endTask();
        // COMPLETED sets 3 on both the listener and the entry, takes the size from the file on
        // disk, bumps the finished badge and drops the task from the registry by entry id.
        // CANCELED gives 5 and any other cause gives 4, leaving entry.status unchanged.
        if (cause == EndCause.COMPLETED) {
            status = 3;
            entry.status = 3;
            entry.size = task.getFile() != null ? task.getFile().length() : entry.size;
            TaskRegistry.getInstance().finishedBadgeCount++;
            TaskRegistry.getInstance().removeTask(entry.id);
        } else {
            status = cause == EndCause.CANCELED ? 5 : 4;
        }
        // Every ending goes to updateEntry, not only completion, so size and taskId reach it each
        // time.
        downloadHandler.updateEntry(entry);
        if (viewHolder != null) {
            viewHolder.onStatus(status);
        }
        if (notificationManager != null) {
            // Posted to the main looper, so the notification work runs after this callback
            // returns.
            new Handler(Looper.getMainLooper()).post(new CancelNotificationTask(this, task));
        }
        // reload true goes out with state 3 on every ending, whatever the cause.
        context.sendBroadcast(new Intent("mn.ikhgur.khotoch.download.broadcast").putExtra("state", 3).putExtra("reload", true));
    }
}
