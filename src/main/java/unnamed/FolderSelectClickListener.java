/*
 * Handles the buttons of a FolderSelectActivity held as target. Variant 0 opens the activity's
 * root path. Variant 1 returns the current item's directory as the download_path result and then
 * closes. Variant 2 closes without setting a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import app.download2.FileEntry;
import mn.ikhgur.khotoch.khotoch.FolderSelectActivity;

public final class FolderSelectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        String folderPath = null;
        FolderSelectActivity activity;
        switch(this.variant) {
            case 0:
                FolderSelectActivity folderActivity = (FolderSelectActivity)this.target;
                activity = (FolderSelectActivity)this.target;
                String rootPath = FolderSelectActivity.getRootPath(activity);
                folderActivity.openFolder(rootPath);
                break;
            case 1:
                // With no selected file, folderPath stays null and new File(null) throws
                // NullPointerException. The catch then goes straight to finish with no result set.
                try {
                    activity = (FolderSelectActivity)this.target;
                    FileEntry selected = activity.getCurrentItem();
                    if (selected != null) {
                        folderPath = selected.dir;
                    }

                    File folder = new File(folderPath);
                    // The result is set only when the folder exists and is writable; otherwise the
                    // code still reaches finish below with no result.
                    if (folder.exists() && folder.canWrite()) {
                        Intent result = new Intent();
                        FolderSelectActivity resultActivity = (FolderSelectActivity)this.target;
                        // The current item is read again here, so download_path holds the item
                        // that is current at this point.
                        selected = resultActivity.getCurrentItem();
                        folderPath = null;
                        if (selected != null) {
                            folderPath = selected.dir;
                        }

                        result.putExtra("download_path", folderPath);
                        activity = (FolderSelectActivity)this.target;
                        activity.setResult(Activity.RESULT_OK, result);
                    }
                } catch (Exception ignored) {
                }

                activity = (FolderSelectActivity)this.target;
                // Every path through variant 1 reaches this call, so the activity closes whether
                // or not a result was set.
                activity.finish();
                break;
            case 2:
                ((FolderSelectActivity)this.target).finish();
                break;
            default:
                // Unknown variants throw NullPointerException.
                throw null;
        }
    }

    public final int variant;
    public final Object target;

    public FolderSelectClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
