/*
 * Stand-in for the grant library's PermissionsManager (not served here), over Android's own
 * permission calls: what is granted goes ahead at once, the rest is asked for, and the answer that
 * the activity hands to notifyPermissionsChange reaches the waiting actions.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    private final Map<PermissionsResultAction, List<String>> waiting = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        waiting.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    /** An action runs once all it waits for is granted, and is dropped at the first denial. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Map.Entry<PermissionsResultAction, List<String>> entry : new ArrayList<>(waiting.entrySet())) {
            List<String> needed = entry.getValue();
            String refused = null;
            for (String permission : needed) {
                if (denied.contains(permission)) {
                    refused = permission;
                }
            }
            if (refused != null) {
                waiting.remove(entry.getKey());
                entry.getKey().onDenied(refused);
            } else {
                needed.removeAll(granted);
                if (needed.isEmpty()) {
                    waiting.remove(entry.getKey());
                    entry.getKey().onGranted();
                }
            }
        }
    }
}
