/*
 * Reacts to connectivity changes for DownloadListFragment. Losing a network shows the Wi-Fi
 * warning. Gaining one hides the warning and resumes every registered download, unless wifi-only
 * mode is on and the active network is not Wi-Fi.
 */
package app.download2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.preference.AdvancedSettings;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final DownloadListFragment owner;

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        AdvancedSettings userPreferences = this.owner.userPreferences;
        if (userPreferences == null) {
            // If the fragment has not set userPreferences yet, this throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
            throw null;
        }
        if (userPreferences.isWifiOnlyEnabled()) {
            NetworkInfo networkInfo = DownloadListFragment.connectivityManagerOf(this.owner).getActiveNetworkInfo();
            // In wifi-only mode, any other network type, or no network at all, keeps the warning
            // shown and returns early.
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                this.owner.setWifiWarning(true);
                return;
            }
        }
        this.owner.setWifiWarning(false);
        // Resumes every task in the registry, not only those visible in the list.
        TaskRegistry.getInstance().resumeAll();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Sets the warning whatever the wifi-only setting and whether or not another network is
        // still active.
        this.owner.setWifiWarning(true);
    }

    public NetworkStateCallback(DownloadListFragment downloadListFragment) {
        this.owner = downloadListFragment;
    }
}
