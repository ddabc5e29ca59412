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

@Suppress("UNCHECKED_CAST")
private fun toggle(action: Any) = action as (Boolean) -> Unit

private fun PrefsFragment.userSettings(): AdvancedSettings = BrowserUtils.getAppComponent(activity).userPreferencesProvider.get()

/** Downloads, history and the language. */
class GeneralSettingsFragment : PrefsFragment() {
    fun settings() = userSettings()

    override fun getPreferencesResource() = R.xml.preference_general

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = settings()
        checkBoxPreference("wifi_only", settings.isWifiOnlyEnabled, onCheckChange = toggle(GeneralSettingsToggleAction(0, this)))
        checkBoxPreference("restore_last_page", settings.restoreLastPage, onCheckChange = toggle(GeneralSettingsToggleAction(1, this)))
        checkBoxPreference("download_notification", settings.downloadNotification, onCheckChange = toggle(GeneralSettingsToggleAction(2, this)))
        checkBoxPreference("show_video_button", settings.showVideoButton, onCheckChange = toggle(GeneralSettingsToggleAction(3, this)))
        checkBoxPreference("save_history", settings.toggle, onCheckChange = toggle(GeneralSettingsToggleAction(4, this)))
        clickableDynamicPreference("language", summary = LocaleUtils.getLanguageNames().getOrNull(settings.language)) {
            AlertDialog.Builder(activity).setTitle(R.string.language)
                    .setSingleChoiceItems(LocaleUtils.getLanguageNames(), settings.language) { dialog, which ->
                        settings.language = which
                        LocaleUtils.setAppLocale(activity, which)
                        preference.summary = LocaleUtils.getLanguageNames()[which]
                        dialog.dismiss()
                    }.show()
        }
        clickablePreference("download_location", summary = settings.downloadLocation) {
            startActivityForResult(Intent(activity, ChooseStorageActivity::class.java)
                    .putExtra("download_path", settings.downloadLocation), CHOOSE_FOLDER)
        }
    }

    /** The folder chosen in the pickers becomes the download location. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val path = data?.getStringExtra("download_path")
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
        DISPLAY_KEYS.forEachIndexed { index, key -> checkBoxPreference(key, values[index], onCheckChange = toggle(DisplaySettingsToggleAction(index, this))) }
        val themes = resources.getStringArray(R.array.themes)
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
                settings.mediaAutoplay, settings.cookiesEnabled, settings.toggle, settings.allowFileAccess, settings.saveFormData)
        PRIVACY_KEYS.forEachIndexed { index, key -> checkBoxPreference(key, values[index], onCheckChange = toggle(PrivacySettingsToggleAction(index, this))) }
    }

    override fun releaseViews() {
    }

    companion object {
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
        val values = listOf(settings.openLinkInTab, settings.zombieMode, settings.thumbnailsEnabled, settings.useExternalDownloader)
        ADVANCED_KEYS.forEachIndexed { index, key -> checkBoxPreference(key, values[index], onCheckChange = toggle(SettingsToggleFunction(index, this))) }
    }

    override fun releaseViews() {
    }

    companion object {
        val ADVANCED_KEYS = listOf("open_link_in_tab", "zombie_mode", "thumbnails", "external_downloader")
    }
}
