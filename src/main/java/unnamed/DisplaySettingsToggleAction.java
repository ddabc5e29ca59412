/*
 * Turns a Boolean from a display-settings switch into a write on one AdvancedSettings delegate. A
 * DisplaySettingsFragment and a case index are captured at construction. invoke unboxes the
 * argument, fetches the fragment's settings and calls setValue on the delegate the index picks,
 * passing the settings object and a descriptor from AdvancedSettings.properties. Eight indices, 0
 * through 7, are handled, and each returns Unit.
 */
package unnamed;

import app.preference.AdvancedSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import mn.ikhgur.khotoch.settings.fragment.DisplaySettingsFragment;

public final class DisplaySettingsToggleAction extends Lambda implements Function1 {
    public final int index;
    /**
     * Declared as Object but cast to DisplaySettingsFragment in every case, so a value of another
     * type fails with ClassCastException only when invoke runs.
     */
    public final Object fragment;

    public DisplaySettingsToggleAction(int index, Object fragment) {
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
                // The argument must be a non-null Boolean; a null fails at booleanValue and
                // another type fails at the cast, before any setting is written.
                enabled = ((Boolean) obj).booleanValue();
                // Settings are fetched from the fragment on each call rather than stored here, so
                // each call uses the object the fragment returns at that moment.
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                // Each delegate is paired with its own entry of AdvancedSettings.properties; keep
                // that pairing when adding a case.
                settings.useBlackStatusBarDelegate.setValue(settings, AdvancedSettings.properties[38], enabled);
                // Unit is returned because Function1's invoke must yield an Object.
                return Unit.INSTANCE;
            }
            case 1: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.nightModeDelegate.setValue(settings, AdvancedSettings.properties[7], enabled);
                return Unit.INSTANCE;
            }
            case 2: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.fullScreenDelegate.setValue(settings, AdvancedSettings.properties[6], enabled);
                return Unit.INSTANCE;
            }
            case 3: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.textReflowDelegate.setValue(settings, AdvancedSettings.properties[21], enabled);
                return Unit.INSTANCE;
            }
            case 4: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.wideViewportDelegate.setValue(settings, AdvancedSettings.properties[13], enabled);
                return Unit.INSTANCE;
            }
            case 5: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.overviewModeDelegate.setValue(settings, AdvancedSettings.properties[19], enabled);
                return Unit.INSTANCE;
            }
            case 6: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.blockImagesDelegate.setValue(settings, AdvancedSettings.properties[39], enabled);
                return Unit.INSTANCE;
            }
            case 7: {
                enabled = ((Boolean) obj).booleanValue();
                AdvancedSettings settings = ((DisplaySettingsFragment) this.fragment).settings();
                settings.zoomControlsDelegate.setValue(settings, AdvancedSettings.properties[35], enabled);
                return Unit.INSTANCE;
            }
            default:
                // Indices outside 0 to 7 reach throw null, which throws a NullPointerException.
                throw null;
        }
    }
}
