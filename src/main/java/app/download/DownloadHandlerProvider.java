/*
 * Dagger factory that builds a new DownloadHandler on every get() and fills its fields from the
 * seven providers it was given. The handler's constructor already injects values from the
 * application component. The setter calls here run afterwards and overwrite those values, so this
 * factory's providers decide what the handler uses. Each provider's get() is called once per
 * handler.
 */
package app.download;

import android.app.DownloadManager;

import app.database.downloads.DownloadsRepository;
import app.log.Logger;
import app.preference.AdvancedSettings;
import app.util.BrowserUtils;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DownloadHandlerProvider implements Factory {
    public final Provider<DownloadsRepository> repositoryProvider;
    public final Provider<DownloadManager> downloadManagerProvider;
    public final Provider<Scheduler> databaseSchedulerProvider;
    public final Provider<Scheduler> mainSchedulerProvider;
    public final Provider<Scheduler> ioSchedulerProvider;
    public final Provider<Logger> loggerProvider;
    public final Provider<AdvancedSettings> preferencesProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until a handler is
     * requested.
     */
    public DownloadHandlerProvider(Provider<DownloadsRepository> repositoryProvider, Provider<DownloadManager> downloadManagerProvider, Provider<Scheduler> databaseSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Logger> loggerProvider, Provider<AdvancedSettings> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.databaseSchedulerProvider = databaseSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The raw Factory interface makes the return type Object.
     */
    @Override
    public Object get() {
        DownloadHandler handler = new DownloadHandler();
        BrowserUtils.injectDownloadsRepository(handler, repositoryProvider.get());
        BrowserUtils.injectDownloadManager(handler, downloadManagerProvider.get());
        BrowserUtils.injectDatabaseScheduler(handler, databaseSchedulerProvider.get());
        BrowserUtils.injectMainScheduler(handler, mainSchedulerProvider.get());
        BrowserUtils.injectIoScheduler(handler, ioSchedulerProvider.get());
        BrowserUtils.injectLogger(handler, loggerProvider.get());
        BrowserUtils.injectUserPreferences(handler, preferencesProvider.get());
        return handler;
    }
}
