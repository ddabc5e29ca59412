/*
 * Builds four settings screens on PrefsFragment, each reading the user's settings from the app
 * component and binding a list of preference keys to checkboxes by position. The keys and the
 * values must line up index for index, and each index becomes a toggle action that is cast to a
 * Boolean callback for its checkbox. The general and display screens also open single-choice
 * dialogs that write the chosen index back to settings and refresh the summary. The download
 * location opens a folder picker, whose result comes back in onActivityResult under CHOOSE_FOLDER.
 */
package mn.ikhgur.khotoch.settings.fragment

import android.app.AlertDialog
import android.content.Intent
import app.download2.LocaleUtils
import app.preference.AdvancedSettings
import app.settings.fragment.PrefsFragment
import app.util.BrowserUtils
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity
import unnamed.DisplaySettingsToggleAction
import unnamed.GeneralSettingsToggleAction
import unnamed.PrivacySettingsToggleAction
import unnamed.SettingsToggleFunction

/**
 * An object that is not a one-argument function fails here with ClassCastException; its Boolean
 * parameter type is not checked.
 */
@Suppress("UNCHECKED_CAST")
private fun toggle(action: Any) = action as (Boolean) -> Unit

/**
 * Fetched through the fragment's activity each time it is called.
 */
private fun PrefsFragment.userSettings(): AdvancedSettings = BrowserUtils.getAppComponent(activity).userPreferencesProvider.get()

/** One checkbox per key, showing its value and writing through the toggle made for its index. */
private fun PrefsFragment.checkBoxes(keys: List<String>, values: List<Boolean>, toggleFor: (Int) -> Any) =
        keys.forEachIndexed { index, key -> checkBoxPreference(key, values[index], onCheckChange = toggle(toggleFor(index))) }

/** Downloads, history and the language. */
class GeneralSettingsFragment : PrefsFragment() {
    fun settings() = userSettings()

    override fun getPreferencesResource() = R.xml.preference_general

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = settings()
        // Five keys and five values in the same order; for example, index 2 pairs
        // download_notification with settings.downloadNotification and
        // GeneralSettingsToggleAction(2, this).
        checkBoxes(listOf("wifi_only", "restore_last_page", "download_notification", "show_video_button", "save_history"),
                listOf(settings.isWifiOnlyEnabled, settings.restoreLastPage, settings.downloadNotification, settings.showVideoButton,
                        settings.saveHistory)) { GeneralSettingsToggleAction(it, this) }
        // getOrNull gives a null summary instead of throwing when the stored language index is
        // outside the names list.
        clickableDynamicPreference("language", summary = LocaleUtils.getLanguageNames().getOrNull(settings.language)) {
            AlertDialog.Builder(activity).setTitle(R.string.language)
                    .setSingleChoiceItems(LocaleUtils.getLanguageNames(), settings.language) { dialog, which ->
                        settings.language = which
                        // The dialog offers only the names list, so which is always a valid index
                        // for the summary line below.
                        LocaleUtils.setAppLocale(activity, which)
                        preference.summary = LocaleUtils.getLanguageNames()[which]
                        dialog.dismiss()
                    }.show()
        }
        clickablePreference("download_location", summary = settings.downloadLocation) {
            // The current location goes to the picker under download_path, the same extra that
            // onActivityResult reads back.
            startActivityForResult(Intent(activity, ChooseStorageActivity::class.java)
                    .putExtra("download_path", settings.downloadLocation), CHOOSE_FOLDER)
        }
    }

    /** The folder chosen in the pickers becomes the download location. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val path = data?.getStringExtra("download_path")
        // Results for other request codes, cancelled picks and a missing path are all ignored.
        if (requestCode == CHOOSE_FOLDER && resultCode == android.app.Activity.RESULT_OK && path != null) {
            settings().downloadLocation = path
            findPreference("download_location").summary = path
        }
    }

    override fun releaseViews() {
    }

    companion object {
        const val CHOOSE_FOLDER = 1
    }
}

/** The look of the browser and of its pages. */
class DisplaySettingsFragment : PrefsFragment() {
    fun settings() = userSettings()

    override fun getPreferencesResource() = R.xml.preference_display

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = settings()
        val values = listOf(settings.useBlackStatusBar, settings.isNightMode, settings.fullScreen, settings.textReflow,
                settings.wideViewport, settings.overviewMode, settings.blockImages, settings.zoomControls)
        // checkBoxes pairs DISPLAY_KEYS with values by index, so both lists must keep the same
        // order.
        checkBoxes(DISPLAY_KEYS, values) { DisplaySettingsToggleAction(it, this) }
        val themes = resources.getStringArray(R.array.themes)
        // The stored theme id is used as an index into the themes array, and the dialog writes
        // back the index of the row picked.
        clickableDynamicPreference("theme", summary = themes[settings.themeId]) {
            AlertDialog.Builder(activity).setTitle(R.string.theme).setSingleChoiceItems(themes, settings.themeId) { dialog, which ->
                settings.themeId = which
                preference.summary = themes[which]
                dialog.dismiss()
            }.show()
        }
    }

    override fun releaseViews() {
    }

    companion object {
        /**
         * Each position is also the index passed to DisplaySettingsToggleAction.
         */
        val DISPLAY_KEYS = listOf("black_status_bar", "night_mode", "full_screen", "text_reflow", "wide_viewport", "overview_mode",
                "block_images", "zoom_controls")
    }
}

/** What pages may do and what the browser keeps. */
class PrivacySettingsFragment : PrefsFragment() {
    fun settings() = userSettings()

    override fun getPreferencesResource() = R.xml.preference_privacy

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = settings()
        val values = listOf(settings.javaScriptEnabled, settings.thirdPartyCookies, settings.locationEnabled, settings.clearCacheOnExit,
                settings.mediaAutoplay, settings.cookiesEnabled, settings.saveHistory, settings.allowFileAccess, settings.saveFormData)
        checkBoxes(PRIVACY_KEYS, values) { PrivacySettingsToggleAction(it, this) }
    }

    override fun releaseViews() {
    }

    companion object {
        /**
         * save_history also appears on the general screen; both screens read settings.saveHistory.
         */
        val PRIVACY_KEYS = listOf("javascript", "third_party_cookies", "location", "clear_cache_on_exit", "media_autoplay", "cookies",
                "save_history", "file_access", "save_form_data")
    }
}

class AdvancedSettingsFragment : PrefsFragment() {
    val settings: AdvancedSettings
        get() = userSettings()

    override fun getPreferencesResource() = R.xml.preference_advanced

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Each of the four reads goes through the settings getter, which looks the settings up
        // again.
        val values = listOf(settings.openLinkInTab, settings.zombieMode, settings.thumbnailsEnabled, settings.useExternalDownloader)
        checkBoxes(ADVANCED_KEYS, values) { SettingsToggleFunction(it, this) }
    }

    override fun releaseViews() {
    }

    companion object {
        val ADVANCED_KEYS = listOf("open_link_in_tab", "zombie_mode", "thumbnails", "external_downloader")
    }
}
