package app.settings.fragment

import android.preference.Preference

/** The preference a click went to, for the click's action to work on. */
class PreferenceItem(val preference: Preference)

/** Hands a checkbox's new state to its action; the preference then keeps it. */
class CheckBoxChangeListener(
        val checked: Boolean,
        val enabled: Boolean,
        val summary: String?,
        val onCheckChange: (Boolean) -> Unit
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        onCheckChange(newValue as Boolean)
        return true
    }
}

class ClickListener(
        val item: PreferenceItem,
        val enabled: Boolean,
        val summary: String?,
        val onClick: PreferenceItem.() -> Unit
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        item.onClick()
        return true
    }
}

/** A click action that does not need the preference. */
class ClickAdapter(val onClick: () -> Unit) : (PreferenceItem) -> Unit {
    override fun invoke(item: PreferenceItem) = onClick()
}
