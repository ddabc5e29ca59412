/*
 * Stores a Boolean in one setting of the AdvancedSettings that the AdvancedSettingsFragment in
 * target returns, as a one-argument function. Variant 0 sets openLinkInTab, 1 sets zombieMode, 2
 * sets thumbnailsEnabled and 3 sets useExternalDownloader.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.preference.AdvancedSettings;

import mn.ikhgur.khotoch.settings.fragment.AdvancedSettingsFragment;

public final class SettingsToggleFunction extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // Unboxing throws NullPointerException for a null value, and the cast fails for a value
        // that is not a Boolean.
        boolean enabled = (Boolean)value;
        // The settings are fetched again on every call rather than kept in a field.
        AdvancedSettings settings = ((AdvancedSettingsFragment)this.target).getSettings();

        // Each variant writes one boolean preference through its property delegate.
        switch(this.variant) {
            // The properties index must stay paired with the delegate on the same line:
            // 14, 4, 9 and 15 for variants 0 to 3.
            case 0:
                settings.openLinkInTabDelegate.setValue(settings, AdvancedSettings.properties[14], enabled);
                break;
            case 1:
                settings.zombieModeDelegate.setValue(settings, AdvancedSettings.properties[4], enabled);
                break;
            case 2:
                settings.thumbnailsEnabledDelegate.setValue(settings, AdvancedSettings.properties[9], enabled);
                break;
            case 3:
                settings.useExternalDownloaderDelegate.setValue(settings, AdvancedSettings.properties[15], enabled);
                break;
            default:
                // Variants outside 0 to 3 throw NullPointerException.
                throw null;
        }

        return Unit.INSTANCE;
    }

    public final int variant;
    public final Object target;

    public SettingsToggleFunction(int variant, Object target) {
        // Arity 1, for the single Boolean argument.
        super(1);
        this.variant = variant;
        this.target = target;
    }
}
