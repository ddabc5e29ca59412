/*
 * Forwards a dialog button press to a ConfirmDialogState's callback, passing the state's origin,
 * the choice and the retain flag; target must be a ConfirmDialogState.
 */
package unnamed;

import android.content.DialogInterface;

import app.browser.core.view.ConfirmDialogState;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.variant) {
            // Variant 0 reports true and variant 1 reports false. retain is fixed when the
            // listener is built.
            case 0: {
                ConfirmDialogState target = (ConfirmDialogState)this.target;
                target.callback.invoke(target.origin, true, this.retain);
                break;
            }
            case 1: {
                ConfirmDialogState target = (ConfirmDialogState)this.target;
                target.callback.invoke(target.origin, false, this.retain);
                break;
            }
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }

    public final int variant;
    public final Object target;
    /**
     * Passed unchanged as the third callback argument, whichever button is pressed.
     */
    public final boolean retain;

    public DialogChoiceListener(int variant, Object target, boolean retain) {
        this.variant = variant;
        this.target = target;
        this.retain = retain;
    }
}
