/*
 * Click handler for a download row's delete button. It asks for confirmation in a dialog, and only
 * the positive button runs the deletion, through DeleteConfirmListener, which reads this object's
 * adapter and item.
 */
package app.download2;

import android.app.AlertDialog;
import android.view.View;

import app.data.model.DownloadEntry;
import mn.ikhgur.khotoch.R;

public final class DeleteClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(R.string.delete_confirm);
        builder.setPositiveButton(R.string.action_delete, new DeleteConfirmListener(this));
        // A null listener on the cancel button just dismisses the dialog and does nothing else.
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.show();
    }

    public final ProgressAdapter adapter;
    public final DownloadEntry item;

    public DeleteClickListener(ProgressAdapter adapter, DownloadEntry entry) {
        this.adapter = adapter;
        item = entry;
    }
}
