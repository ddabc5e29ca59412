/*
 * Confirms the folder chosen in ChooseStorageActivity. It closes the dialog, then returns the path
 * as the download_path extra with RESULT_OK only when the path is non-empty, exists and is
 * writable. The activity finishes either way. When the path is rejected no result is set, so the
 * caller gets the activity's default result.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity;

public final class FolderDialogConfirmListener implements View.OnClickListener {
    public final ChooseStorageActivity activity;
    public final AlertDialog dialog;

    public FolderDialogConfirmListener(ChooseStorageActivity chooseStorageActivity, AlertDialog dialog) {
        this.activity = chooseStorageActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (!Intrinsics.areEqual(this.activity.getSelectedPath(), "")) {
            File file = new File(this.activity.getSelectedPath());
            if (file.exists() && file.canWrite()) {
                Intent intent = new Intent();
                intent.putExtra("download_path", this.activity.getSelectedPath());
                this.activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        // finish runs on every path, accepted or not.
        this.activity.finish();
    }
}
