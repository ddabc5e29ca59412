/*
 * Handles the menu of one downloaded file in DownloadsAdapter, picking an action by menu item id.
 * Delete and details open dialogs whose buttons go to FileDialogClickListener with codes 1 and 0.
 * Rename splits the file name into base and extension and gives the edited base to
 * RenameDialogListener. Share sends the file through a chooser, and go-to-source passes the
 * entry's website URL to FileUtils. Every dialog, inflater and intent uses the adapter's context.
 */
package app.download2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.io.File;

import app.data.model.DownloadEntry;
import app.util2.UrlUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FileDialogClickListener;
import mn.ikhgur.khotoch.R;

public final class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadEntry item;
    public final DownloadsAdapter owner;

    public FileMenuItemClickListener(DownloadsAdapter downloadsAdapter, DownloadEntry downloadEntry) {
        this.owner = downloadsAdapter;
        this.item = downloadEntry;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AlertDialog.Builder builder;
        // A null item is reported through throwNpe, which throws, so the throw after it is never
        // reached.
        if (menuItem == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
            case R.id.action_details:
                // Delete and details share one case, so both reach the single show() call below.
                if (menuItem.getItemId() == R.id.action_delete) {
                    builder = new AlertDialog.Builder(this.owner.context);
                    builder.setMessage(R.string.delete_confirm);
                    // Only the positive button deletes. Cancel has no listener and just closes the
                    // dialog.
                    builder.setPositiveButton(R.string.action_delete, new FileDialogClickListener(1, this));
                    builder.setNegativeButton(R.string.action_cancel, null);
                } else {
                    builder = new AlertDialog.Builder(this.owner.context);
                    builder.setTitle(R.string.file_path);
                    builder.setMessage(this.item.getFullPath());
                    builder.setPositiveButton(R.string.action_ok, null);
                    // Copy path uses the negative button slot. OK on the positive slot has no
                    // listener and only closes the dialog.
                    builder.setNegativeButton(R.string.action_copy_path, new FileDialogClickListener(0, this));
                }
                builder.show();
                break;
            case R.id.action_rename:
                // Split the file name at its last dot into base name and extension
                String name = this.item.fileName;
                if (name == null) {
                    Intrinsics.checkParameterIsNotNull(name, "receiver$0");
                    throw null;
                }
                // The base name is everything before the last dot; for example, video.final.mp4
                // gives video.final. A name with no dot is kept whole.
                int dotIndex = name.lastIndexOf(".");
                if (dotIndex != -1) {
                    name = name.substring(0, dotIndex);
                    Intrinsics.checkExpressionValueIsNotNull(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                String extension = this.item.fileName;
                if (extension == null) {
                    Intrinsics.checkParameterIsNotNull(extension, "receiver$0");
                    throw null;
                }
                // The extension is everything after the last dot; for example, video.final.mp4
                // gives mp4.
                int extensionDotIndex = extension.lastIndexOf(".");
                if (extensionDotIndex != -1) {
                    extension = extension.substring(extensionDotIndex + 1, extension.length());
                    Intrinsics.checkExpressionValueIsNotNull(extension, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                // Inflated with a null parent because the AlertDialog attaches the view through
                // setView.
                View dialogView = LayoutInflater.from(this.owner.context).inflate(R.layout.dialog_rename, null);
                EditText editText = (EditText) dialogView.findViewById(R.id.et_name);
                editText.setText(name);
                builder = new AlertDialog.Builder(this.owner.context);
                builder.setTitle(R.string.action_rename);
                builder.setView(dialogView);
                // Only the base name is editable. The extension captured here is added back when
                // the rename is confirmed.
                builder.setPositiveButton(R.string.action_rename, new RenameDialogListener(this, editText, extension));
                builder.setNegativeButton(R.string.action_cancel, null);
                builder.show();
                // Focus is requested after show(), once the dialog's view is attached.
                editText.requestFocus();
                break;
            case R.id.action_share:
                Intent intent = new Intent("android.intent.action.SEND");
                File file = new File(this.item.getFullPath());
                // Sharing does nothing when the file is no longer on disk.
                if (file.exists()) {
                    // The MIME type comes from the file name's extension. MimeTypeMap returns null
                    // for an extension it does not know.
                    intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getFileExtension(this.item.fileName)));
                    intent.putExtra("android.intent.extra.STREAM", FileUtils.getFileUri(this.owner.context, file));
                    this.owner.context.startActivity(Intent.createChooser(intent, "Share"));
                }
                break;
            case R.id.go_to_source:
                FileUtils.finishAndBroadcast(this.owner.context, this.item.websiteUrl);
                break;
        }
        // Returns true for every id, including unmatched ones, so the menu treats each click as
        // handled.
        return true;
    }
}
