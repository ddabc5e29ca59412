/*
 * Permission result for downloadWithPermission. When storage access is granted, it restarts that
 * download through DownloadHandler.retryDownload with the activity and entry captured at request
 * time.
 */
package app.download;

import android.app.Activity;

import app.data.model.DownloadEntry;

import com.anthonycr.grant.PermissionsResultAction;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionCallback extends PermissionsResultAction {
    public final DownloadHandler downloadHandler;
    public final Activity activity;
    public final DownloadEntry entry;

    public StoragePermissionCallback(DownloadHandler downloadHandler, Activity activity, DownloadEntry entry) {
        this.downloadHandler = downloadHandler;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onGranted() {
        DownloadHandler.retryDownload(downloadHandler, activity, entry);
    }

    @Override
    public void onDenied(String permission) {
        // A denial only checks its argument; the entry is neither started nor stored.
        Intrinsics.checkParameterIsNotNull(permission, "permission");
    }
}
