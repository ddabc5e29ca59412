/*
 * Runs one of two actions when a dialog button is pressed, on a file entry passed in as target,
 * which must be a FileMenuItemClickListener. Copying puts the entry's full path on the clipboard.
 * Deleting removes the entry from the owner's list and download handler, deletes the file, asks
 * the media scanner to rescan that path, then refreshes the fragments.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.download2.FileMenuItemClickListener
import java.io.File
import mn.ikhgur.khotoch.R

class FileDialogClickListener(val action: Int, val target: Any?) :
    DialogInterface.OnClickListener {
    // action 0 copies the file path to the clipboard, action 1 deletes the file and its row
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fileMenuItemClickListener: FileMenuItemClickListener
        // The button index in which is ignored, and any action other than 0 or 1 throws.
        when (action) {
            0 -> {
                val cb = (target as FileMenuItemClickListener).owner.context.getSystemService("clipboard") as ClipboardManager
                // The full path joins item.path and item.fileName with no separator, so path must
                // end in one, e.g. "/sdcard/" + "a.mp3".
                cb.setPrimaryClip(ClipData.newPlainText((target as FileMenuItemClickListener).owner.context.getString(
                    R.string.file_path
                ),
                    (target as FileMenuItemClickListener).item.path + (target as FileMenuItemClickListener).item.fileName))
            }

            1 -> {
                fileMenuItemClickListener = target as FileMenuItemClickListener
                fileMenuItemClickListener.owner.fileList.remove(fileMenuItemClickListener.item)
                fileMenuItemClickListener.owner.downloadHandler.removeEntry(fileMenuItemClickListener.item)
                File((target as FileMenuItemClickListener).item.path + (target as FileMenuItemClickListener).item.fileName).delete()
                // The broadcast names the now-deleted file so the media scanner can re-check that
                // path.
                val scan = Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(File((target as FileMenuItemClickListener).item.path + (target as FileMenuItemClickListener).item.fileName))
                )
                (target as FileMenuItemClickListener).owner.context.sendBroadcast(scan)
                (target as FileMenuItemClickListener).owner.context.refreshFragments()
            }

            else -> throw NullPointerException()
        }
    }
}
