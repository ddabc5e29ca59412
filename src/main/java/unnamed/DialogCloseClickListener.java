/*
 * Dismisses the AlertDialog held as target when the view is clicked, and variants 0 and 1 do the
 * same.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.variant) {
            case 0:
                ((AlertDialog)this.target).dismiss();
                break;
            case 1:
                ((AlertDialog)this.target).dismiss();
                break;
            default:
                // An unknown variant throws NullPointerException instead of dismissing.
                throw null;
        }

    }

    public final int variant;
    public final Object target;

    public DialogCloseClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
