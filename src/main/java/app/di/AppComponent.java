package app.di;

import android.content.Context;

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

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
        Context context = appModule.context;
        AdvancedSettings settings = new AdvancedSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        userPreferencesProvider = () -> settings;
        Scheduler database = Schedulers.from(Executors.newSingleThreadExecutor());
        databaseSchedulerProvider = () -> database;
        mainSchedulerProvider = AndroidSchedulers::mainThread;
        ioSchedulerProvider = Schedulers::io;
    }
}
