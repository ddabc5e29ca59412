package mn.ikhgur.khotoch

import android.app.Application
import app.di.AppComponent
import app.di.AppModule
import app.download2.AdManager

/** The application: it builds the AppComponent once and sets up the ads. */
class BrowserApp : Application() {
    val component: AppComponent
        get() = appComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(AppModule(this))
        AdManager.getInstance().setup(this)
    }

    companion object {
        lateinit var appComponent: AppComponent
    }
}
