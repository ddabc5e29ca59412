package app.download2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;

import app.data.model.DownloadEntry;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a rename typed into the dialog. The extension is kept and only the base name is edited.
 */
public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final String extension;
    public final FileMenuItemClickListener owner;

    public RenameDialogListener(FileMenuItemClickListener owner, EditText editText, String extension) {
        this.owner = owner;
        this.editText = editText;
        this.extension = extension;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = this.editText;
        Intrinsics.checkExpressionValueIsNotNull(editText, "edittext");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(editText.getText().toString());
        stringBuilder.append(".");
        stringBuilder.append(this.extension);
        String newFileName = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        // Paths are joined with no separator, so the path must end with one. Otherwise the
        // result points to a sibling path.
        stringBuilder.append(this.owner.item.path);
        stringBuilder.append(this.owner.item.fileName);
        File oldFile = new File(stringBuilder.toString());
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.owner.item.path);
        stringBuilder2.append(newFileName);
        File newFile = new File(stringBuilder2.toString());
        // Nothing changes when the old file is absent, the new name is taken or the rename fails.
        // The stored record, media scan and refresh happen only after a rename succeeds.
        if (oldFile.exists() && !newFile.exists() && oldFile.renameTo(newFile)) {
            DownloadEntry downloadEntry = this.owner.item;
            if (newFileName == null) {
                Intrinsics.checkParameterIsNotNull(newFileName, "<set-?>");
                throw null;
            }
            downloadEntry.fileName = newFileName;
            // The record is saved with the new name so later lookups build the new path.
            this.owner.owner.downloadHandler.updateEntry(downloadEntry);
            Uri fileUri = FileUtils.getFileUri(this.owner.owner.context, newFile);
            // The scan broadcast lets media indexes pick up the file under its new name.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri);
            this.owner.owner.context.sendBroadcast(intent);
            this.owner.owner.context.refreshFragments();
        }
    }
}
