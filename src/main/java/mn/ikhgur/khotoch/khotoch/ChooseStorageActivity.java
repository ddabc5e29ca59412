/*
 * Lets the user choose between phone storage and a second storage volume such as an SD card, and
 * shows used and total space for each. onCreate reads the app-specific external directories. When
 * the first two are present, it fills both usage labels and keeps the second path in selectedPath,
 * which getSelectedPath exposes. The phone row gets a listener carrying the incoming download_path
 * extra, and the SD row gets one holding the activity. A result with request code 101 and
 * RESULT_OK is passed back to this activity's caller, and the screen closes.
 */
package mn.ikhgur.khotoch.khotoch;

import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.download2.FolderDialogConfirmListener;
import app.download2.FolderPickClickListener;
import app.download2.StorageChooseClickListener;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.DecimalFormat;

import mn.ikhgur.khotoch.R;

import unnamed.DialogCloseClickListener;

public final class ChooseStorageActivity extends AppCompatActivity {

    /**
     * Stays empty unless a second volume is found in onCreate.
     */
    public String selectedPath = "";

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_storage);
        ActionBar actionBar = this.getSupportActionBar();
        // Everything below, including the click listeners, runs only when an action bar exists;
        // without one the activity throws.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.select_folder);
            TextView tvPhone = this.findViewById(R.id.tv_phone);
            TextView tvSD = this.findViewById(R.id.tv_sd);
            // Index 0 is the primary volume and later entries are secondary volumes; an entry is
            // null when its volume is not available.
            File[] storages = this.getExternalFilesDirs(null);
            // Both labels keep their layout text unless two volumes are present.
            if (storages.length > 1 && storages[0] != null && storages[1] != null) {
                Intrinsics.checkExpressionValueIsNotNull(tvPhone, "tvPhone");
                File storage = storages[0];
                Intrinsics.checkExpressionValueIsNotNull(storage, "storages[0]");
                String storagePath = storage.getPath();
                Intrinsics.checkExpressionValueIsNotNull(storagePath, "storages[0].path");
                this.showStorageUsage(tvPhone, storagePath);
                storage = storages[1];
                Intrinsics.checkExpressionValueIsNotNull(storage, "storages[1]");
                storagePath = storage.getPath();
                Intrinsics.checkExpressionValueIsNotNull(storagePath, "storages[1].path");
                this.selectedPath = storagePath;
                Intrinsics.checkExpressionValueIsNotNull(tvSD, "tvSD");
                this.showStorageUsage(tvSD, this.selectedPath);
            }

            RelativeLayout rlPhone = (RelativeLayout)this.findViewById(R.id.rl_phone);
            RelativeLayout rlSD = (RelativeLayout)this.findViewById(R.id.rl_sd);
            String downloadPath = this.getIntent().getStringExtra("download_path");
            // The phone row passes the caller's current download path on to its listener.
            rlPhone.setOnClickListener(new FolderPickClickListener(this, downloadPath));
            rlSD.setOnClickListener(new StorageChooseClickListener(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

    }

    /**
     * Builds a warning dialog naming the app. Close and cancel share one listener class, told
     * apart by its first argument, and the confirm row gets its own listener.
     */
    public final void showStorageWarningDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_storage_warning, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Back presses and outside taps do not close it, so only the dialog's own controls can act
        // on it.
        builder.setCancelable(false);
        Intrinsics.checkExpressionValueIsNotNull(dialogView, "mDialogView");
        TextView warnContent = dialogView.findViewById(R.id.tv_warn_content);
        warnContent.setText(this.getString(R.string.sd_card_warning, new Object[]{this.getString(R.string.app_name)}));
        // The listeners are attached after show() because they need the dialog instance it
        // returns.
        AlertDialog dialog = builder.show();
        ((ImageView)dialogView.findViewById(R.id.iv_close)).setOnClickListener(new DialogCloseClickListener(0, dialog));
        ((TextView)dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new DialogCloseClickListener(1, dialog));
        ((RelativeLayout)dialogView.findViewById(R.id.tv_confirm)).setOnClickListener(new FolderDialogConfirmListener(this, dialog));
    }

    /**
     * Shows "used of total" for the filesystem that holds dir. Example: block size 4096 and
     * 1,000,000 blocks with 250,000 available gives 4,096,000,000 total and 3,072,000,000 used
     * bytes.
     */
    public final void showStorageUsage(TextView view, String dir) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        if (dir == null) {
            Intrinsics.checkParameterIsNotNull(dir, "dir");
            throw null;
        }
        StatFs stat = new StatFs(dir);
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Available blocks are the ones the app may use, so reserved blocks count as used.
        long freeSpace = blockSize * availableBlocks;
        blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();
        long totalSpace = blockSize * blockCount;
        view.setText((CharSequence)this.getString(R.string.storage_usage, new Object[]{this.formatByteSize(totalSpace - freeSpace), this.formatByteSize(totalSpace)}));
    }

    /**
     * Static entry point for listeners that hold the activity.
     */
    public static final void openWarningDialog(ChooseStorageActivity activity) {
        activity.showStorageWarningDialog();
    }

    public final String getSelectedPath() {
        return this.selectedPath;
    }

    /**
     * Scales bytes into 1024-based units with at most one decimal; zero or negative input returns
     * "0" with no unit.
     */
    public final String formatByteSize(long bytes) {
        if (bytes <= 0L) {
            return "0";
        } else {
            double size = (double)bytes;
            double magnitude = Math.log10((double)bytes);
            double base = Math.log10((double)1024);
            // digitGroup is floor(log1024(bytes)). Example: 1,536 gives 3.186 / 3.010 = 1.058, so
            // group 1, and 1536 / 1024 becomes "1.5 kB". The unit table covers groups 0 to 4, so
            // input must stay below 1024^5.
            int digitGroup = (int)(magnitude / base);
            StringBuilder result = new StringBuilder();
            DecimalFormat format = new DecimalFormat("#,##0.#");
            double divisor = Math.pow((double)1024, (double)digitGroup);
            result = result.append(format.format(size / divisor)).append(" ");
            String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            return result.append(units[digitGroup]).toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the result this screen expects; a successful one is handed straight back
        // with the same data intent.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            this.setResult(RESULT_OK, data);
            this.finish();
        }

    }
}
