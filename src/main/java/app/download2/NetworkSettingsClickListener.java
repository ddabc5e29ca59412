/*
 * Sends the user to fix connectivity. With no active or connected network it opens the system
 * Wi-Fi settings; otherwise it opens the app's SettingsAdActivity.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import mn.ikhgur.khotoch.khotoch.SettingsAdActivity;

public final class NetworkSettingsClickListener implements View.OnClickListener {
    public final DownloadListFragment owner;

    @Override
    public final void onClick(View view) {
        NetworkInfo networkInfo = DownloadListFragment.connectivityManagerOf(owner).getActiveNetworkInfo();
        Activity activity;
        Intent intent;
        // getActiveNetworkInfo returns null when no network is active, so both a null result and a
        // disconnected network lead to Wi-Fi settings.
        if (networkInfo == null || !networkInfo.isConnected()) {
            activity = DownloadListFragment.activityOf(owner);
            intent = new Intent("android.settings.WIFI_SETTINGS");
        } else {
            activity = DownloadListFragment.activityOf(this.owner);
            intent = new Intent(DownloadListFragment.activityOf(this.owner), SettingsAdActivity.class);
        }
        activity.startActivity(intent);
    }

    public NetworkSettingsClickListener(DownloadListFragment downloadListFragment) {
        this.owner = downloadListFragment;
    }
}
