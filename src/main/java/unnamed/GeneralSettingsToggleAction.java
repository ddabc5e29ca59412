/*
 * Maps a Boolean from a general-settings switch onto one AdvancedSettings preference, chosen by a
 * fixed case index. The GeneralSettingsFragment held in fragment supplies the settings on each
 * call. Cases 0 to 3 write through a delegate's setValue with its matching properties entry, while
 * case 4 calls setSaveHistory.
 */
package unnamed;

import app.preference.AdvancedSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import mn.ikhgur.khotoch.settings.fragment.GeneralSettingsFragment;

public final class GeneralSettingsToggleAction extends Lambda implements Function1 {
    public final int index;
    /**
     * Typed as Object and cast in every case, so a value that is not a GeneralSettingsFragment
     * fails with ClassCastException only on invoke.
     */
    public final Object fragment;

    public GeneralSettingsToggleAction(int index, Object fragment) {
        // Arity 1 matches the single Boolean argument that invoke expects.
        super(1);
        this.index = index;
        this.fragment = fragment;
    }

    // The index selects which preference this switch writes.
    @Override
    public final Object invoke(Object obj) {
        boolean enabled;
        switch (this.index) {
            case 0: {
                // A null or non-Boolean argument fails here, before any setting is written.
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((GeneralSettingsFragment) this.fragment).settings();
                // Each delegate is paired with its own entry of AdvancedSettings.properties; keep
                // that pairing when adding a case.
                settings.wifiOnlyEnabledDelegate.setValue(settings, AdvancedSettings.properties[1], enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((GeneralSettingsFragment) this.fragment).settings();
                settings.restoreLastPageDelegate.setValue(settings, AdvancedSettings.properties[2], enabled);
                return Unit.INSTANCE;
            }
            case 2: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((GeneralSettingsFragment) this.fragment).settings();
                settings.downloadNotificationDelegate.setValue(settings, AdvancedSettings.properties[11], enabled);
                return Unit.INSTANCE;
            }
            case 3: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((GeneralSettingsFragment) this.fragment).settings();
                settings.showVideoButtonDelegate.setValue(settings, AdvancedSettings.properties[28], enabled);
                return Unit.INSTANCE;
            }
            case 4:
                // This case goes through setSaveHistory instead of a delegate.
                enabled = ((Boolean) obj).booleanValue();
                ((GeneralSettingsFragment) this.fragment).settings().setSaveHistory(enabled);
                // Like the other cases, this returns Unit so the call satisfies Function1.
                return Unit.INSTANCE;
            default:
                // Index 5 or any other unlisted value throws a NullPointerException through throw
                // null.
                throw null;
        }
    }
}
