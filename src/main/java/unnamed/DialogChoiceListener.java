package unnamed;

import android.content.DialogInterface;

import app.browser.core.view.ConfirmDialogState;

/**
 * Confirm-dialog button listener that reports the answer together with the checkbox state.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.variant) {
            // Variant 0 reports true and variant 1 reports false. checked is fixed when the
            // listener is built and is not read again at click time.
            case 0: {
                ConfirmDialogState target = (ConfirmDialogState)this.target;
                target.callback.invoke(target.origin, true, this.checked);
                break;
            }
            case 1: {
                ConfirmDialogState target = (ConfirmDialogState)this.target;
                target.callback.invoke(target.origin, false, this.checked);
                break;
            }
            default:
                throw null;
        }
    }

    public final int variant;
    public final Object target;
    public final boolean checked;

    public DialogChoiceListener(int variant, Object target, boolean checked) {
        this.variant = variant;
        this.target = target;
        this.checked = checked;
    }
}
