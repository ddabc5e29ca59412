/*
 * Base preference screen that inflates the subclass's XML in onCreate and lets the subclass bind
 * entries by key, setting state, summary and a listener. The helpers use findPreference, so they
 * only work once onCreate has added the resource; clickablePreference reaches
 * clickableDynamicPreference through ClickAdapter.
 */
package app.settings.fragment

import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.PreferenceFragment

abstract class PrefsFragment : PreferenceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(getPreferencesResource())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses drop their view references here, after the base class has torn down its own
        // views.
        releaseViews()
    }

    fun checkBoxPreference(
            key: String,
            checked: Boolean,
            enabled: Boolean = true,
            summary: String? = null,
            onCheckChange: (Boolean) -> Unit
    ) {
        findPreference(key).apply {
            (this as CheckBoxPreference).apply {
                isChecked = checked
                isEnabled = enabled
                // The parameter shadows the property, so this.summary is the preference's own; a
                // null summary keeps the one from XML.
                summary?.let { this.summary = summary }
                onPreferenceChangeListener = CheckBoxChangeListener(checked, enabled, summary, onCheckChange)
            }
        }
    }

    fun clickableDynamicPreference(
            key: String,
            enabled: Boolean = true,
            summary: String? = null,
            onClick: PreferenceItem.() -> Unit
    ) {
        findPreference(key).apply {
            isEnabled = enabled
            summary?.let { this.summary = summary }
            onPreferenceClickListener = ClickListener(PreferenceItem(this), enabled, summary, onClick)
        }
    }

    fun clickablePreference(
            key: String,
            enabled: Boolean = true,
            summary: String? = null,
            onClick: () -> Unit
    ) {
        clickableDynamicPreference(key, enabled, summary, ClickAdapter(onClick))
    }

    abstract fun getPreferencesResource(): Int

    abstract fun releaseViews()

}
