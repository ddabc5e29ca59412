/*
 * Writes a Boolean from a privacy-settings switch into one AdvancedSettings preference, with the
 * target fixed by the case index given at construction. On invoke the argument is unboxed and
 * settings are taken from the captured PrivacySettingsFragment. The chosen delegate's setValue
 * then receives the settings object, its properties entry and the new value. Nine indices, 0
 * through 8, are handled: index 6 calls setSaveHistory and the others go through delegates.
 */
package unnamed;

import app.preference.AdvancedSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import mn.ikhgur.khotoch.settings.fragment.PrivacySettingsFragment;

public final class PrivacySettingsToggleAction extends Lambda implements Function1 {
    public final int index;
    /**
     * Held as Object and cast to PrivacySettingsFragment in each case, so a fragment of another
     * type fails only when invoke runs, with a ClassCastException.
     */
    public final Object fragment;

    public PrivacySettingsToggleAction(int index, Object fragment) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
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
                // Unboxing happens before the settings lookup, so a null or non-Boolean argument
                // throws without touching any preference.
                enabled = ((Boolean) obj).booleanValue();
                // Settings are looked up on every call, not stored in this object.
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                // Each delegate is paired with its own entry of AdvancedSettings.properties; keep
                // that pairing when adding a case.
                settings.javaScriptEnabledDelegate.setValue(settings, AdvancedSettings.properties[25], enabled);
                // Returning Unit satisfies Function1; the caller gets no useful value back.
                return Unit.INSTANCE;
            }
            case 1: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.thirdPartyCookiesDelegate.setValue(settings, AdvancedSettings.properties[34], enabled);
                return Unit.INSTANCE;
            }
            case 2: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.locationEnabledDelegate.setValue(settings, AdvancedSettings.properties[36], enabled);
                return Unit.INSTANCE;
            }
            case 3: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.clearCacheOnExitDelegate.setValue(settings, AdvancedSettings.properties[37], enabled);
                return Unit.INSTANCE;
            }
            case 4: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.mediaAutoplayDelegate.setValue(settings, AdvancedSettings.properties[12], enabled);
                return Unit.INSTANCE;
            }
            case 5: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.cookiesEnabledDelegate.setValue(settings, AdvancedSettings.properties[27], enabled);
                return Unit.INSTANCE;
            }
            // Case numbers do not follow setting numbers, and this case alone uses setSaveHistory
            // instead of a delegate.
            case 6:
                enabled = ((Boolean) obj).booleanValue();
                ((PrivacySettingsFragment) this.fragment).settings().setSaveHistory(enabled);
                return Unit.INSTANCE;
            // Cases 7 and 8 come after the setSaveHistory case, so renumbering would change which
            // switch writes what.
            case 7: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                settings.allowFileAccessDelegate.setValue(settings, AdvancedSettings.properties[3], enabled);
                return Unit.INSTANCE;
            }
            case 8: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((PrivacySettingsFragment) this.fragment).settings();
                // Case 8 is the highest index handled; a switch added after it needs index 9 and a
                // matching case here.
                settings.saveFormDataDelegate.setValue(settings, AdvancedSettings.properties[24], enabled);
                return Unit.INSTANCE;
            }
            default:
                // Any index above 8 or below 0 reaches throw null and raises a
                // NullPointerException.
                throw null;
        }
    }
}
