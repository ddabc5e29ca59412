/*
 * Closes the AlertDialog stored as target on a view click; both accepted variants dismiss it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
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
                // Variants other than 0 and 1 throw NullPointerException.
                throw null;
        }

    }

    public final int variant;
    public final Object target;

    public DialogDismissClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
