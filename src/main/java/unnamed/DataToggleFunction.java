package unnamed;

import h.d.a.a_2;
import h.d.b.i_2;
import h.j_2;

import app.browser.core.view.SettingsHolder;

/**
 * Sets the toggle of the SettingsHolder in target. Variant 0 sets it true, and variants 1 and 2
 * both set it false.
 */
public final class DataToggleFunction extends i_2 implements a_2 {
    @Override
    public final Object b() {
        j_2 result;
        SettingsHolder holder;
        switch(this.variant) {
            case 0:
                holder = (SettingsHolder)this.target;
                holder.toggle.setValue(true);
                result = j_2.a;
                break;
            case 1:
                holder = (SettingsHolder)this.target;
                holder.toggle.setValue(false);
                result = j_2.a;
                break;
            case 2:
                holder = (SettingsHolder)this.target;
                holder.toggle.setValue(false);
                result = j_2.a;
                break;
            default:
                throw null;
        }

        return result;
    }

    public final int variant;
    public final Object target;

    public DataToggleFunction(int variant, Object target) {
        super(0);
        this.variant = variant;
        this.target = target;
    }
}
