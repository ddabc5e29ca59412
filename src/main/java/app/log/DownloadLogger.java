package app.log;

import android.util.Log;

/** Writes to the system log. */
public final class DownloadLogger implements Logger {
    @Override
    public void log(String tag, String message) {
        Log.w(tag, message);
    }
}
