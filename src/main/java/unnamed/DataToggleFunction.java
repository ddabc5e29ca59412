/*
 * Writes a fixed boolean into the answer of the SettingsHolder held as target, as a no-argument
 * function: variant 0 writes true, and variants 1 and 2 both write false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.browser.core.view.SettingsHolder;

public final class DataToggleFunction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        Unit result;
        SettingsHolder holder;
        switch(this.variant) {
            case 0:
                holder = (SettingsHolder)this.target;
                // Target is cast again in each branch, so it must be a SettingsHolder for every
                // variant.
                holder.answer.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 1:
                holder = (SettingsHolder)this.target;
                holder.answer.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 2:
                holder = (SettingsHolder)this.target;
                holder.answer.setValue(false);
                result = Unit.INSTANCE;
                break;
            default:
                // Variants outside 0 to 2 throw NullPointerException.
                throw null;
        }

        return result;
    }

    public final int variant;
    public final Object target;

    public DataToggleFunction(int variant, Object target) {
        // Arity 0, matching Function0.
        super(0);
        this.variant = variant;
        this.target = target;
    }
}
