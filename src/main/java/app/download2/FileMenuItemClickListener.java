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

/**
 * Handles delete, details, rename, share and the source action from a download's popup menu.
 */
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
        if (menuItem == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        switch (menuItem.getItemId()) {
            // These two ids share one dialog builder. Delete confirms on the positive button,
            // while details runs its action from the negative button.
            case 2131296310:
            case 2131296312:
                if (menuItem.getItemId() == 2131296310) {
                    builder = new AlertDialog.Builder(this.owner.context);
                    builder.setMessage(2131820670);
                    builder.setPositiveButton(2131820581, new FileDialogClickListener(1, this));
                    builder.setNegativeButton(2131820578, null);
                } else {
                    builder = new AlertDialog.Builder(this.owner.context);
                    builder.setTitle(2131820923);
                    // Shows the full path built from the item's directory and file name.
                    builder.setMessage(this.item.getFullPath());
                    builder.setPositiveButton(2131820597, null);
                    builder.setNegativeButton(2131820580, new FileDialogClickListener(0, this));
                }
                // Both branches leave builder set, so show() always has a dialog to display.
                builder.show();
                break;
            case 2131296330:
                // Split the file name at its last dot into base name and extension
                String name = this.item.fileName;
                if (name == null) {
                    Intrinsics.checkNotNullParameter(null, "receiver$0");
                    throw null;
                }
                int dotIndex = name.lastIndexOf(".");
                if (dotIndex != -1) {
                    name = name.substring(0, dotIndex);
                    Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                // Without a dot, both the base name and the extension stay the full file name.
                String extension = this.item.fileName;
                if (extension == null) {
                    Intrinsics.checkNotNullParameter(null, "receiver$0");
                    throw null;
                }
                int extensionDotIndex = extension.lastIndexOf(".");
                if (extensionDotIndex != -1) {
                    extension = extension.substring(extensionDotIndex + 1, extension.length());
                    Intrinsics.checkNotNullExpressionValue(extension, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                // A null parent is used because the dialog supplies the container for the view.
                View inflate = LayoutInflater.from(this.owner.context).inflate(2131492934, null);
                EditText editText = (EditText) inflate.findViewById(2131296445);
                editText.setText(name);
                builder = new AlertDialog.Builder(this.owner.context);
                builder.setTitle(2131820599);
                builder.setView(inflate);
                builder.setPositiveButton(2131820599, new RenameDialogListener(this, editText, extension));
                builder.setNegativeButton(2131820578, null);
                builder.show();
                // Focus is requested after show() so the name field is ready for typing.
                editText.requestFocus();
                break;
            case 2131296332:
                Intent intent = new Intent("android.intent.action.SEND");
                // Sharing happens only for a file that exists; otherwise the menu item does
                // nothing.
                File file = new File(this.item.getFullPath());
                if (file.exists()) {
                    // An unknown extension gives a null MIME type, and the intent is sent without
                    // one.
                    intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getFileExtension(this.item.fileName)));
                    String str = "intentShareFile.type:";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(str);
                    stringBuilder.append(intent.getType());
                    stringBuilder.toString();
                    // The file goes out as a content Uri from FileUtils, so the receiving app can
                    // read it.
                    intent.putExtra("android.intent.extra.STREAM", FileUtils.getFileUri(this.owner.context, file));
                    this.owner.context.startActivity(Intent.createChooser(intent, "Share"));
                }
                break;
            case 2131296465:
                FileUtils.finishAndBroadcast(this.owner.context, this.item.websiteUrl);
                break;
        }
        // Always returns true, so unlisted ids are treated as handled too.
        return true;
    }
}
