package app.download2;

import android.app.AlertDialog;
import android.view.View;

import app.data.model.DownloadEntry;

/**
 * Asks for confirmation first; only the positive button deletes, and the negative button just
 * closes the dialog.
 */
public final class DeleteClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(2131820670);
        builder.setPositiveButton(2131820581, new DeleteConfirmListener(this));
        builder.setNegativeButton(2131820578, null);
        builder.show();
    }

    public final ProgressAdapter adapter;
    public final DownloadEntry item;

    public DeleteClickListener(ProgressAdapter adapter, DownloadEntry entry) {
        this.adapter = adapter;
        item = entry;
    }
}
