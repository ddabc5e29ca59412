package app.preference

import android.content.SharedPreferences
import android.os.Environment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, kept in [preferences]. The settings screens write a toggle through its
 * delegate `settingN` together with entry N of [properties]; the readers below read it back.
 */
class AdvancedSettings(private val preferences: SharedPreferences) {

    /** One boolean setting, stored under [key]. */
    inner class BooleanPreference(private val key: String, private val default: Boolean) : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    @JvmField val setting1 = BooleanPreference("wifiOnly", false)
    @JvmField val setting2 = BooleanPreference("restoreLastPage", true)
    @JvmField val setting3 = BooleanPreference("allowFileAccess", true)
    @JvmField val zombieModeDelegate = BooleanPreference("zombieMode", false)
    @JvmField val setting6 = BooleanPreference("fullScreen", false)
    @JvmField val setting7 = BooleanPreference("nightMode", false)
    @JvmField val thumbnailsEnabledDelegate = BooleanPreference("thumbnails", true)
    @JvmField val setting11 = BooleanPreference("downloadNotification", true)
    @JvmField val setting12 = BooleanPreference("mediaAutoplay", false)
    @JvmField val setting13 = BooleanPreference("wideViewport", true)
    @JvmField val openLinkInTabDelegate = BooleanPreference("openLinkInTab", false)
    @JvmField val useExternalDownloaderDelegate = BooleanPreference("externalDownloader", false)
    @JvmField val setting19 = BooleanPreference("overviewMode", true)
    @JvmField val setting21 = BooleanPreference("textReflow", false)
    @JvmField val setting24 = BooleanPreference("saveFormData", true)
    @JvmField val setting25 = BooleanPreference("javaScript", true)
    @JvmField val setting27 = BooleanPreference("cookies", true)
    @JvmField val setting28 = BooleanPreference("showVideoButton", true)
    @JvmField val setting34 = BooleanPreference("thirdPartyCookies", false)
    @JvmField val setting35 = BooleanPreference("zoomControls", true)
    @JvmField val setting36 = BooleanPreference("location", false)
    @JvmField val setting37 = BooleanPreference("clearCacheOnExit", false)
    @JvmField val setting38 = BooleanPreference("blackStatusBar", false)
    @JvmField val setting39 = BooleanPreference("blockImages", false)

    var isWifiOnlyEnabled by setting1
    var restoreLastPage by setting2
    var allowFileAccess by setting3
    var zombieMode by zombieModeDelegate
    var fullScreen by setting6
    var isNightMode by setting7
    var thumbnailsEnabled by thumbnailsEnabledDelegate
    var downloadNotification by setting11
    var mediaAutoplay by setting12
    var wideViewport by setting13
    var openLinkInTab by openLinkInTabDelegate
    var useExternalDownloader by useExternalDownloaderDelegate
    var overviewMode by setting19
    var textReflow by setting21
    var saveFormData by setting24
    var javaScriptEnabled by setting25
    var cookiesEnabled by setting27
    var showVideoButton by setting28
    var thirdPartyCookies by setting34
    var zoomControls by setting35
    var locationEnabled by setting36
    var clearCacheOnExit by setting37
    @get:JvmName("useBlackStatusBar")
    var useBlackStatusBar by setting38
    var blockImages by setting39

    /** Whether visited pages are kept in the history. */
    var toggle: Boolean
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

    var downloadLocation: String
        get() = preferences.getString("downloadLocation", null)
            ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        set(value) = preferences.edit().putString("downloadLocation", value).apply()

    /** Where the crawler API that finds a video's formats is. */
    var crawlerApi: String
        get() = preferences.getString("crawlerApi", null) ?: "https://v2api.keepvid.pro"
        set(value) = preferences.edit().putString("crawlerApi", value).apply()

    companion object {
        /** Entry N is the setting that `settingN` (or the delegate with that number) writes. */
        @JvmField
        val properties: Array<KProperty<*>?> = arrayOfNulls<KProperty<*>>(40).also {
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
            it[38] = AdvancedSettings::useBlackStatusBar
            it[39] = AdvancedSettings::blockImages
        }
    }
}
