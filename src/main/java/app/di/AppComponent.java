package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.build.AppStore;
import app.build.BuildType;

import app.database.downloads.DownloadsRepository;
import app.database.downloads.DownloadsRepositoryImpl;
import app.download.DownloadHandler;
import app.download.DownloadHandlerProvider;
import app.log.DownloadLogger;
import app.log.Logger;
import app.preference.AdvancedSettings;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Provider;

/**
 * The app's objects, built once by BrowserApp and handed out through BrowserUtils. Shared ones
 * come from a provider that always gives the same instance.
 */
public final class AppComponent {
    public final AppModule appModule;
    public final Provider<AdvancedSettings> userPreferencesProvider;
    /** Database work runs on its own single thread, one statement after another. */
    public final Provider<Scheduler> databaseSchedulerProvider;
    public final Provider<Scheduler> mainSchedulerProvider;
    public final Provider<Scheduler> ioSchedulerProvider;
    public final Provider<DownloadsRepository> downloadsRepositoryProvider;
    public final Provider<Logger> loggerProvider;
    /** A new DownloadHandler on each get. */
    public final Provider<DownloadHandler> downloadHandlerProvider;
    /** The user's theme id. */
    public final Provider<Integer> themeProvider;

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
        Context context = appModule.context;
        AdvancedSettings settings = new AdvancedSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        userPreferencesProvider = () -> settings;
        themeProvider = settings::getThemeId;
        Scheduler database = Schedulers.from(Executors.newSingleThreadExecutor());
        databaseSchedulerProvider = () -> database;
        mainSchedulerProvider = AndroidSchedulers::mainThread;
        ioSchedulerProvider = Schedulers::io;
        DownloadsRepository downloads = new DownloadsRepositoryImpl(context);
        downloadsRepositoryProvider = () -> downloads;
        Logger logger = new DownloadLogger();
        loggerProvider = () -> logger;
        downloadHandlerProvider = new DownloadHandlerProvider(downloadsRepositoryProvider, new DownloadManagerProvider(appModule),
                databaseSchedulerProvider, mainSchedulerProvider, ioSchedulerProvider, loggerProvider, userPreferencesProvider);
    }

    /** A debuggable app is a debug build, any other a release. */
    public AppStore provideStore(AppModule module) {
        boolean debuggable = (module.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new AppStore(debuggable ? BuildType.DEBUG : BuildType.RELEASE);
    }
}
