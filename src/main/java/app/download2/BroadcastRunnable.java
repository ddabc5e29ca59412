/*
 * Sends a broadcast with the custom action and the given url under the "gotoWebSite" extra, using
 * the held activity as context; FileUtils.finishAndBroadcast posts it after a delay.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;

public final class BroadcastRunnable implements Runnable {

    public final String url;

    public final Activity activity;

    public BroadcastRunnable(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("mn.ikhgur.khotoch.download.broadcast");
        intent.putExtra("gotoWebSite", this.url);
        this.activity.sendBroadcast(intent);
    }
}
