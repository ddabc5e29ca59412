/*
 * Gives a PreferenceActivity AppCompat's action bar and toolbar by handing its content, menu and
 * title calls to an AppCompatDelegate. A subclass picks the theme with setSettingsTheme before
 * onCreate. onCreate then installs the delegate's view factory, and the later lifecycle steps
 * shown here go to the delegate after the platform's own handling.
 */
package mn.ikhgur.khotoch.settings.activity

import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import mn.ikhgur.khotoch.R

/** A settings screen in the user's theme, with AppCompat's action bar. */
abstract class ThemableSettingsActivity : PreferenceActivity() {
    /**
     * Built lazily with a null callback, so every forwarded call below shares one delegate for
     * each activity instance.
     */
    private val delegate by lazy { AppCompatDelegate.create(this, null) }

    /** 0 the light theme, 1 the dark one, 2 the black one; set before onCreate. */
    fun setSettingsTheme(themeId: Int) = setTheme(when (themeId) {
        // Any other id, negative ones included, falls to the light theme; setTheme only affects
        // views inflated afterwards, hence the call before onCreate.
        1 -> R.style.SettingsTheme_Dark
        2 -> R.style.SettingsTheme_Black
        else -> R.style.SettingsTheme
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed before super.onCreate, which may already inflate views, so
        // AppCompat can supply its own widgets for them.
        delegate.installViewFactory()
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }

    val supportActionBar: ActionBar?
        get() = delegate.supportActionBar

    fun setSupportActionBar(toolbar: Toolbar?) = delegate.setSupportActionBar(toolbar)

    override fun getMenuInflater() = delegate.menuInflater

    override fun setContentView(layoutResID: Int) = delegate.setContentView(layoutResID)

    override fun setContentView(view: View) = delegate.setContentView(view)

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) = delegate.setContentView(view, params)

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) = delegate.addContentView(view, params)

    override fun onPostResume() {
        super.onPostResume()
        delegate.onPostResume()
    }

    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the AppCompat action bar's title in step with the activity's title.
        delegate.setTitle(title)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    /**
     * The delegate owns the options menu, so invalidation goes to it and not to the platform
     * action bar.
     */
    override fun invalidateOptionsMenu() = delegate.invalidateOptionsMenu()
}
