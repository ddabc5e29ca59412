/*
 * Click handler that calls ChooseStorageActivity.openWarningDialog for the activity it was built
 * with. It ignores which view was clicked.
 */
package app.download2;

import android.view.View;

import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity;

public final class StorageChooseClickListener implements View.OnClickListener {
    public final ChooseStorageActivity activity;

    public StorageChooseClickListener(ChooseStorageActivity chooseStorageActivity) {
        this.activity = chooseStorageActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooseStorageActivity.openWarningDialog(this.activity);
    }
}
