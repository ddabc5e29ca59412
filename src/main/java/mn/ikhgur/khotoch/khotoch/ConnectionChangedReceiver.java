/*
 * Receives a broadcast and compares its action, or null when the intent is null, with the download
 * broadcast action string, keeping nothing from the result.
 */
package mn.ikhgur.khotoch.khotoch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectionChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        "mn.ikhgur.khotoch.download.broadcast".equals(action);
    }
}
