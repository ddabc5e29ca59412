/*
 * Opens FolderSelectActivity from ChooseStorageActivity, passing the path fixed at construction as
 * the download_path extra.
 */
package app.download2;

import android.content.Intent;
import android.view.View;

import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity;
import mn.ikhgur.khotoch.khotoch.FolderSelectActivity;

public final class FolderPickClickListener implements View.OnClickListener {
    public final ChooseStorageActivity activity;
    public final String downloadPath;

    public FolderPickClickListener(ChooseStorageActivity chooseStorageActivity, String downloadPath) {
        this.activity = chooseStorageActivity;
        this.downloadPath = downloadPath;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, FolderSelectActivity.class);
        intent.putExtra("download_path", this.downloadPath);
        // The picked folder comes back to the activity's onActivityResult under request code 101.
        this.activity.startActivityForResult(intent, 101);
    }
}
