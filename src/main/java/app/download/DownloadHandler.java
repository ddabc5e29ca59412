/*
 * Starts, stores and tracks file downloads from the browser. A request enters through
 * downloadWithPermission, which either hands the URL to an external app or gets storage permission
 * and then calls startDownload. startDownload checks the target folder, builds an okdownload task
 * through DownloadTools, registers it with a DownloadListener2 in TaskRegistry, writes the entry
 * to the downloads repository and broadcasts a reload. Every repository call subscribes on
 * databaseScheduler and observes on mainScheduler, so the injected fields must be set before any
 * method reads them; an unset one throws an exception naming it.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.data.model.DownloadEntry;
import app.database.downloads.DownloadsRepository;
import app.di.AppComponent;
import app.di.DownloadManagerProvider;
import app.download2.DownloadListener2;
import app.download2.ProgressAdapter;
import app.download2.TaskRegistry;
import app.log.Logger;
import app.preference.AdvancedSettings;
import app.util.BrowserUtils;
import app.download2.FileUtils;

import com.anthonycr.grant.PermissionsManager;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mn.ikhgur.khotoch.BrowserApp;
import mn.ikhgur.khotoch.R;

public final class DownloadHandler {
    /**
     * Log tag passed to the logger by the result consumers in this package.
     */
    public static final String TAG;
    /**
     * Shared stateless helper for task creation and folder checks; the null argument only
     * satisfies its marker constructor.
     */
    public static final DownloadTools companion = new DownloadTools(null);
    /**
     * Set by the constructor and again by DownloadHandlerProvider; if it is left null, a method
     * that reads it throws an exception naming the field.
     */
    public Scheduler databaseScheduler;
    public DownloadsRepository downloadsRepository;
    public Scheduler mainScheduler;
    public Logger logger;
    /**
     * Read for the external downloader switch, the download folder and the Wi-Fi only flag.
     */
    public AdvancedSettings userPreferences;

    static {
        TAG = "DownloadHandler";
    }

    /**
     * Pulls each dependency from the application component through BrowserUtils setters, so a
     * handler built with new has its fields set at once.
     */
    public DownloadHandler() {
        AppComponent component = BrowserApp.Companion.getAppComponent();
        BrowserUtils.injectDownloadsRepository(this, component.downloadsRepositoryProvider.get());
        BrowserUtils.injectDownloadManager(this, DownloadManagerProvider.provideDownloadManager(component.appModule));
        BrowserUtils.injectDatabaseScheduler(this, component.databaseSchedulerProvider.get());
        BrowserUtils.injectMainScheduler(this, component.mainSchedulerProvider.get());
        BrowserUtils.injectIoScheduler(this, component.ioSchedulerProvider.get());
        BrowserUtils.injectLogger(this, component.loggerProvider.get());
        BrowserUtils.injectUserPreferences(this, component.userPreferencesProvider.get());
    }

    /**
     * Entry point for a user-started download. If WRITE_EXTERNAL_STORAGE is already held it starts
     * at once. Otherwise it asks for read and write access, and StoragePermissionCallback resumes
     * the download only if the user grants it; a denial drops the request silently.
     */
    public final void downloadWithPermission(final Activity activity, DownloadEntry entry) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        // The user may hand downloads to another app instead.
        if (userPreferences.getUseExternalDownloader()) {
            // The entry is not stored or tracked here; the other app receives only its URL.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)));
            return;
        }
        if (PermissionsManager.getInstance().hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startDownload(activity, entry);
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new StoragePermissionCallback(this, activity, entry));
        }
    }

    /**
     * Deletes the entry's row by id on the database scheduler; a false result is logged through
     * UpdateErrorLogger.
     */
    public final void removeEntry(DownloadEntry entry) {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        DownloadsRepository repo = this.downloadsRepository;
        if (repo != null) {
            Single<Boolean> removeById = repo.removeById(entry.id);
            Scheduler scheduler = this.databaseScheduler;
            if (scheduler != null) {
                Single<Boolean> subOn = removeById.subscribeOn(scheduler);
                Scheduler observeScheduler = this.mainScheduler;
                if (observeScheduler != null) {
                    subOn.observeOn(observeScheduler).subscribe(new UpdateErrorLogger(this));
                    return;
                } else {
                    // Throws UninitializedPropertyAccessException naming the field; the throw null
                    // after it never runs, and the same pattern repeats in every method below.
                    Intrinsics.throwUninitializedPropertyAccessException("mainScheduler");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadsRepository");
        throw null;
    }

    /**
     * Order matters here. The folder is checked first, so nothing is registered for an unusable
     * location. entry.path is set before createTask because the task's file URI is built from it.
     * The status is set before the insert so the stored row carries it. The task is queued before
     * the insert completes, and the insert result is only logged, not awaited.
     */
    public final void startDownload(Activity activity, DownloadEntry entry) {
        AdvancedSettings preferences = this.userPreferences;
        if (preferences != null) {
            // The normalized location serves both as the folder to check and as the path saved on
            // the entry.
            String location = FileUtils.addNecessarySlashes(preferences.getDownloadLocation());
            Intrinsics.checkExpressionValueIsNotNull(location, "FileUtils.addNecessarySlashes(location)");
            Uri downloadFolder = Uri.parse(location);
            Intrinsics.checkExpressionValueIsNotNull(downloadFolder, "downloadFolder");
            // Fails when the folder neither exists nor can be created; the user sees a snackbar,
            // and no task or row is made.
            if (!companion.ensureDirectory(downloadFolder)) {
                BrowserUtils.showSnackbarRes(activity, R.string.folder_unusable);
                return;
            }

            entry.path = location;
            // Stored as in progress, so the row shows in the in-progress tab while it runs.
            entry.status = 1;
            AdvancedSettings settings = this.userPreferences;
            if (settings != null) {
                // The Wi-Fi only preference is read when the task is built; changing it later does
                // not alter this task.
                DownloadTask task = companion.createTask(entry, settings.isWifiOnlyEnabled());
                task.setTag(entry.id);
                // start() is called on the listener before the task is handed to TaskRegistry,
                // here and in both enqueue methods.
                DownloadListener2 listener = new DownloadListener2(activity, this, entry);
                listener.start();
                TaskRegistry.getInstance().enqueue(task, listener);
                DownloadsRepository repo = this.downloadsRepository;
                if (repo != null) {
                    Single<Boolean> insert = repo.insert(entry);
                    Scheduler scheduler = this.databaseScheduler;
                    if (scheduler != null) {
                        Single<Boolean> subOn = insert.subscribeOn(scheduler);
                        Scheduler observeScheduler = this.mainScheduler;
                        if (observeScheduler != null) {
                            // A false insert result is only logged; the task already queued keeps
                            // running.
                            subOn.observeOn(observeScheduler).subscribe(new SaveErrorLogger(this));
                            Intent intent = new Intent();
                            // Sent after the insert is scheduled, not after it finishes, so a
                            // receiver that reloads at once may not yet see the new row.
                            intent.setAction("mn.ikhgur.khotoch.download.broadcast");
                            intent.putExtra("reload", true);
                            activity.sendBroadcast(intent);
                            showSavedToast(activity);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mainScheduler");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("downloadsRepository");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        throw null;
    }

    /**
     * Writes the entry's current fields back to its row on the database scheduler; a false result
     * is only logged.
     */
    public final void updateEntry(DownloadEntry entry) {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        DownloadsRepository repo = this.downloadsRepository;
        if (repo != null) {
            Single<Boolean> update = repo.update(entry);
            Scheduler scheduler = this.databaseScheduler;
            if (scheduler != null) {
                Single<Boolean> subOn = update.subscribeOn(scheduler);
                Scheduler observeScheduler = this.mainScheduler;
                if (observeScheduler != null) {
                    subOn.observeOn(observeScheduler).subscribe(new UpdateErrorRetryLogger(this));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainScheduler");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadsRepository");
        throw null;
    }

    /**
     * Returns the repository's findAll call with the same schedulers as the other calls, without
     * subscribing; nothing runs until the caller subscribes.
     */
    public final Completable findEntries(List<DownloadEntry> entries) {
        Intrinsics.checkParameterIsNotNull(entries, "entries");
        DownloadsRepository repo = this.downloadsRepository;
        if (repo != null) {
            Completable findAll = repo.findAll(entries);
            Scheduler scheduler = this.databaseScheduler;
            if (scheduler != null) {
                Completable subOn = findAll.subscribeOn(scheduler);
                Scheduler observeScheduler = this.mainScheduler;
                if (observeScheduler != null) {
                    Completable observeOn = subOn.observeOn(observeScheduler);
                    Intrinsics.checkExpressionValueIsNotNull(observeOn, "downloadsRepository.find\u2026.observeOn(mainScheduler)");
                    return observeOn;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mainScheduler");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadsRepository");
        throw null;
    }

    /**
     * Restarts an entry that already has a row. Unlike startDownload it skips the folder check,
     * reuses the entry's stored path, and updates the row instead of inserting one. It sets the
     * same in-progress status before updateEntry, so the updated row carries it.
     */
    public final void enqueueDownload(Activity activity, DownloadEntry entry) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(entry, "entry");

        AdvancedSettings preferences = this.userPreferences;
        if (preferences != null) {
            // createTask reads entry.path, so the entry must already have one; a null path fails
            // inside File's constructor.
            DownloadTask task = companion.createTask(entry, preferences.isWifiOnlyEnabled());
            entry.status = 1;
            task.setTag(entry.id);
            DownloadListener2 listener = new DownloadListener2(activity, this, entry);
            listener.start();
            TaskRegistry.getInstance().enqueue(task, listener);
            updateEntry(entry);
            Intent intent = new Intent();
            intent.setAction("mn.ikhgur.khotoch.download.broadcast");
            intent.putExtra("reload", true);
            activity.sendBroadcast(intent);
            showSavedToast(activity);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        throw null;
    }

    /**
     * Starts the task without changing the entry's status and without a database write, broadcast
     * or toast, and needs only a Context. A non-null progressListener is bound to the listener
     * before the task is enqueued.
     */
    public final void enqueueDownloadWithListener(Context context, DownloadEntry entry, ProgressAdapter.DownloadProgressListener progressListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        AdvancedSettings preferences = this.userPreferences;
        if (preferences != null) {
            DownloadTask task = companion.createTask(entry, preferences.isWifiOnlyEnabled());
            task.setTag(entry.id);
            DownloadListener2 listener = new DownloadListener2(context, this, entry);
            listener.start();
            if (progressListener != null) {
                listener.bindViewHolder(progressListener);
            }
            TaskRegistry.getInstance().enqueue(task, listener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        throw null;
    }

    /**
     * Static route used by StoragePermissionCallback once permission is granted; it runs the full
     * startDownload, folder check included.
     */
    public static final void retryDownload(DownloadHandler handler, Activity activity, DownloadEntry entry) {
        handler.startDownload(activity, entry);
    }

    /**
     * Used by the result consumers to log failed writes; throws if the logger was never injected.
     */
    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        Intrinsics.throwUninitializedPropertyAccessException("logger");
        throw null;
    }

    /**
     * Shows a long toast for the started download with its background tinted green; SRC_IN keeps
     * the background's shape and replaces its colours. A null toast view throws at the check
     * below.
     */
    public final void showSavedToast(Activity activity) {
        Toast toast = Toast.makeText(activity, R.string.download_started, Toast.LENGTH_LONG);
        Intrinsics.checkExpressionValueIsNotNull(toast, "toast");
        View view = toast.getView();
        Intrinsics.checkExpressionValueIsNotNull(view, "toast.view");
        view.getBackground().setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        toast.show();
    }

    /**
     * Stateless helpers, reached through DownloadHandler.companion.
     */
    public static final class DownloadTools {
        public DownloadTools(DefaultConstructorMarker marker) {
        }

        /**
         * wifiRequired is the Wi-Fi only preference, which okdownload enforces. The file name is
         * taken from the entry, never from the response.
         */
        public final DownloadTask createTask(DownloadEntry entry, boolean wifiRequired) {
            String url = entry.url;
            // The target directory is entry.path. Uri.fromFile always yields a file-scheme URI, so
            // the check below passes for any path given here.
            Uri uri = Uri.fromFile(new File(entry.path));
            String fileName = entry.fileName;
            Boolean filenameFromResponse = false;
            if (!Util.isUriFileScheme(uri)) {
                throw new IllegalArgumentException("Uri isn't file scheme we can't let filename from response");
            }
            // Uses okdownload's default read, flush and sync buffer sizes and its default sync
            // interval.
            DownloadTask task = new DownloadTask(url, uri, 0, DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
                    DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
                    DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS, true, 200, null, fileName, false,
                    wifiRequired, filenameFromResponse, null, null);
            Intrinsics.checkExpressionValueIsNotNull(task, "DownloadTask.Builder(ent\u2026                 .build()");
            return task;
        }

        /**
         * Returns true when the folder exists or was just created. createNewFile on the folder's
         * own path returns false if anything already exists there, so delete runs only when that
         * probe made a new file. An IOException from the probe makes the folder count as unusable.
         * Example: a missing folder under a read-only parent fails mkdirs, and the method returns
         * false.
         */
        public final boolean ensureDirectory(Uri uri) {
            File downloadFolder = new File(uri.getPath());
            if (downloadFolder.isDirectory() || downloadFolder.mkdirs()) {
                try {
                    if (downloadFolder.createNewFile()) {
                        downloadFolder.delete();
                    }
                    return true;
                } catch (IOException unused) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
