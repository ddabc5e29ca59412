/*
 * Wraps one SharedPreferences store as typed Kotlin properties. Each boolean toggle is a
 * BooleanPreference delegate, exposed as a @JvmField so Java can reach it, with a property that
 * delegates to it; the int and string settings have hand-written accessors. Every read goes
 * straight to the store, so nothing is cached and a change written through the same preferences
 * shows on the next read. The companion's array maps numbered slots to property references and
 * leaves the other slots null.
 */
package app.preference

import android.content.SharedPreferences
import android.os.Environment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, kept in [preferences]. The settings screens write a toggle through its
 * delegate together with its entry of [properties]; the readers below read it back.
 */
class AdvancedSettings(private val preferences: SharedPreferences) {

    /** One boolean setting, stored under [key]. */
    inner class BooleanPreference(private val key: String, private val default: Boolean) : ReadWriteProperty<Any, Boolean> {
        /**
         * Reads the key on each call and gives default while the key has never been written; on a
         * fresh install, for example, wifiOnly reads false and javaScript reads true. A value
         * stored under the same key with another type makes getBoolean throw ClassCastException.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(key, default)

        /**
         * apply() returns at once. The next getValue in this process already sees the new value
         * before the write to disk finishes, and no failure of that write reaches the caller.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * The key strings are the names stored on the device, so renaming one makes existing users
     * fall back to the default.
     */
    @JvmField val wifiOnlyEnabledDelegate = BooleanPreference("wifiOnly", false)
    @JvmField val restoreLastPageDelegate = BooleanPreference("restoreLastPage", true)
    @JvmField val allowFileAccessDelegate = BooleanPreference("allowFileAccess", true)
    @JvmField val zombieModeDelegate = BooleanPreference("zombieMode", false)
    @JvmField val fullScreenDelegate = BooleanPreference("fullScreen", false)
    @JvmField val nightModeDelegate = BooleanPreference("nightMode", false)
    @JvmField val thumbnailsEnabledDelegate = BooleanPreference("thumbnails", true)
    @JvmField val downloadNotificationDelegate = BooleanPreference("downloadNotification", true)
    @JvmField val mediaAutoplayDelegate = BooleanPreference("mediaAutoplay", false)
    @JvmField val wideViewportDelegate = BooleanPreference("wideViewport", true)
    @JvmField val openLinkInTabDelegate = BooleanPreference("openLinkInTab", false)
    @JvmField val useExternalDownloaderDelegate = BooleanPreference("externalDownloader", false)
    @JvmField val overviewModeDelegate = BooleanPreference("overviewMode", true)
    @JvmField val textReflowDelegate = BooleanPreference("textReflow", false)
    @JvmField val saveFormDataDelegate = BooleanPreference("saveFormData", true)
    @JvmField val javaScriptEnabledDelegate = BooleanPreference("javaScript", true)
    @JvmField val cookiesEnabledDelegate = BooleanPreference("cookies", true)
    @JvmField val showVideoButtonDelegate = BooleanPreference("showVideoButton", true)
    @JvmField val thirdPartyCookiesDelegate = BooleanPreference("thirdPartyCookies", false)
    @JvmField val zoomControlsDelegate = BooleanPreference("zoomControls", true)
    @JvmField val locationEnabledDelegate = BooleanPreference("location", false)
    @JvmField val clearCacheOnExitDelegate = BooleanPreference("clearCacheOnExit", false)
    @JvmField val useBlackStatusBarDelegate = BooleanPreference("blackStatusBar", false)
    @JvmField val blockImagesDelegate = BooleanPreference("blockImages", false)

    /**
     * Each property reads and writes through the delegate above it; Kotlin passes this instance as
     * thisRef, which BooleanPreference ignores.
     */
    var isWifiOnlyEnabled by wifiOnlyEnabledDelegate
    var restoreLastPage by restoreLastPageDelegate
    var allowFileAccess by allowFileAccessDelegate
    var zombieMode by zombieModeDelegate
    var fullScreen by fullScreenDelegate
    var isNightMode by nightModeDelegate
    var thumbnailsEnabled by thumbnailsEnabledDelegate
    var downloadNotification by downloadNotificationDelegate
    var mediaAutoplay by mediaAutoplayDelegate
    var wideViewport by wideViewportDelegate
    var openLinkInTab by openLinkInTabDelegate
    var useExternalDownloader by useExternalDownloaderDelegate
    var overviewMode by overviewModeDelegate
    var textReflow by textReflowDelegate
    var saveFormData by saveFormDataDelegate
    var javaScriptEnabled by javaScriptEnabledDelegate
    var cookiesEnabled by cookiesEnabledDelegate
    var showVideoButton by showVideoButtonDelegate
    var thirdPartyCookies by thirdPartyCookiesDelegate
    var zoomControls by zoomControlsDelegate
    var locationEnabled by locationEnabledDelegate
    var clearCacheOnExit by clearCacheOnExitDelegate
    /**
     * Names the Java getter useBlackStatusBar() instead of getUseBlackStatusBar(); the setter
     * keeps its usual name, setUseBlackStatusBar.
     */
    @get:JvmName("useBlackStatusBar")
    var useBlackStatusBar by useBlackStatusBarDelegate
    var blockImages by blockImagesDelegate

    /** Whether visited pages are kept in the history. */
    var saveHistory: Boolean
        get() = preferences.getBoolean("saveHistory", true)
        set(value) = preferences.edit().putBoolean("saveHistory", value).apply()

    /** A position in LocaleUtils' language names, -1 when none was chosen. */
    var language: Int
        get() = preferences.getInt("language", -1)
        set(value) = preferences.edit().putInt("language", value).apply()

    /** 0 the light theme, 1 the dark one, 2 the black one. */
    var themeId: Int
        get() = preferences.getInt("theme", 0)
        set(value) = preferences.edit().putInt("theme", value).apply()

    /**
     * When nothing is stored, the getter falls back to the path of the shared public Downloads
     * directory, worked out again on each read. The setter stores whatever string it is given,
     * unchecked.
     */
    var downloadLocation: String
        get() = preferences.getString("downloadLocation", null)
            ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        set(value) = preferences.edit().putString("downloadLocation", value).apply()

    /** Where the crawler API that finds a video's formats is. */
    var crawlerApi: String
        get() = preferences.getString("crawlerApi", null) ?: "https://v2api.keepvid.pro"
        set(value) = preferences.edit().putString("crawlerApi", value).apply()

    /**
     * Built once, when the class is initialised. Slots not assigned below (0, 5, 8, 10, 16 to 18,
     * 20, 22, 23, 26 and 29 to 33) stay null, so a reader of properties must check an entry for
     * null before using it; indices of 40 and up are out of bounds.
     */
    companion object {
        /** The settings, each at the entry the settings screens pass along with its delegate. */
        @JvmField
        val properties: Array<KProperty<*>?> = arrayOfNulls<KProperty<*>>(40).also {
            // These are unbound references: they name a property of AdvancedSettings without
            // holding an instance, so the one array serves any AdvancedSettings object.
            it[1] = AdvancedSettings::isWifiOnlyEnabled
            it[2] = AdvancedSettings::restoreLastPage
            it[3] = AdvancedSettings::allowFileAccess
            it[4] = AdvancedSettings::zombieMode
            it[6] = AdvancedSettings::fullScreen
            it[7] = AdvancedSettings::isNightMode
            it[9] = AdvancedSettings::thumbnailsEnabled
            it[11] = AdvancedSettings::downloadNotification
            it[12] = AdvancedSettings::mediaAutoplay
            it[13] = AdvancedSettings::wideViewport
            it[14] = AdvancedSettings::openLinkInTab
            it[15] = AdvancedSettings::useExternalDownloader
            it[19] = AdvancedSettings::overviewMode
            it[21] = AdvancedSettings::textReflow
            it[24] = AdvancedSettings::saveFormData
            it[25] = AdvancedSettings::javaScriptEnabled
            it[27] = AdvancedSettings::cookiesEnabled
            it[28] = AdvancedSettings::showVideoButton
            it[34] = AdvancedSettings::thirdPartyCookies
            it[35] = AdvancedSettings::zoomControls
            it[36] = AdvancedSettings::locationEnabled
            it[37] = AdvancedSettings::clearCacheOnExit
            // Referenced by its Kotlin name; the JvmName changes only what Java sees.
            it[38] = AdvancedSettings::useBlackStatusBar
            it[39] = AdvancedSettings::blockImages
        }
    }
}
