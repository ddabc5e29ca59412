/*
 * Settings screen that builds its header list from XML, records which fragments those headers
 * allow, and wraps the standard preference layout inside a layout with a toolbar. The allowed list
 * lives in the companion object, so it is shared and rebuilt on each header build.
 */
package mn.ikhgur.khotoch.settings.activity

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import mn.ikhgur.khotoch.BrowserApp as App
import app.build.AppStore
import app.build.BuildType
import mn.ikhgur.khotoch.R

class SettingsActivity : ThemableSettingsActivity() {

    lateinit var buildInfo: AppStore

    /**
     * Only fragment class names from the last header build may be opened; any other name is
     * refused.
     */
    override fun isValidFragment(fragmentName: String) = allowedFragments.contains(fragmentName)

    override fun onBuildHeaders(target: MutableList<Header>) {
        loadHeadersFromResource(R.xml.pref_headers, target)
        allowedFragments.clear()

        // Release builds drop the debug header, so its fragment is never added to the allowed
        // list.
        if (buildInfo.buildType === BuildType.RELEASE)
            target.removeAll { it.titleRes == R.string.pref_header_debug }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            target.forEach { header ->
                header.iconRes = R.drawable.ic_arrow_forward_black
            }
        }
        allowedFragments.addAll(target.map(Header::fragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as App).component.apply {
            setSettingsTheme(themeProvider.get())
            buildInfo = provideStore(appModule)
        }

        super.onCreate(savedInstanceState)

        with(findViewById<ViewGroup>(android.R.id.content)) {
            val content = getChildAt(0) as LinearLayout
            val root = View.inflate(this@SettingsActivity, R.layout.settings_activity, null) as LinearLayout
            // The existing content child is detached first, since a view can have only one parent
            // before root adopts it.
            removeAllViews()
            root.addView(content)
            addView(root)
            setSupportActionBar(root.findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        com.anthonycr.grant.PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the home-as-up arrow, just closes the screen.
        finish()
        return true
    }

    companion object {
        @JvmField
        val allowedFragments = ArrayList<String>()
    }
}
