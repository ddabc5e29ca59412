/*
 * Static helpers for the download screens: they open a stored file in another app, format
 * durations and long names, close an activity before a delayed broadcast, and normalise directory
 * paths. openFile builds the file from a directory and a name, gets a shareable Uri through
 * getFileUri and fires a VIEW intent. addNecessarySlashes gives the trailing-slash form that
 * openFile's plain concatenation needs.
 */
package app.download2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;

import app.util2.UrlUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {
    static {
        new FileUtils();
    }

    public static final boolean openFile(Context context, String name, String parentDir) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        } else if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        } else if (parentDir != null) {
            // Plain concatenation, so parentDir must end with a separator: "/sdcard/Download/" and
            // "a.mp4" give "/sdcard/Download/a.mp4".
            File file = new File(parentDir + name);
            if (!file.exists() || !file.canRead()) {
                Toast.makeText(context, "File not exists ", Toast.LENGTH_LONG).show();
                return false;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // The MIME type comes from the extension that UrlUtils extracts; for an unknown
            // extension the map returns null, and the intent then carries no type.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getFileExtension(name));
            Uri data = getFileUri(context, file);
            intent.setDataAndType(data, type);
            // NEW_TASK lets a context that is not an activity start the viewer, and the read grant
            // lets the viewer open the content Uri from getFileUri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application found to open this type of file.", Toast.LENGTH_LONG).show();
            }
            // Returns true once the file exists and an intent was tried, even if no app could
            // handle it.
            return true;
        } else {
            Intrinsics.checkParameterIsNotNull(parentDir, "parentDir");
            throw null;
        }
    }

    public static final String formatDuration(long duration) {
        // Input is in milliseconds: 3,725,000 gives 3725 s, minute 2 and hour 1, so "01:02:05";
        // 125,000 gives hour 0 and the short form "02:05".
        long seconds = duration / 1000;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / 3600) % 24;
        if (hour > 0) {
            Object[] objArr = new Object[]{Long.valueOf(hour), Long.valueOf(minute), Long.valueOf(seconds % 60)};
            String format = String.format("%02d:%02d:%02d", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            return format;
        }
        Object[] objArr = new Object[]{Long.valueOf(minute), Long.valueOf(seconds % 60)};
        String format2 = String.format("%02d:%02d", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
        return format2;
    }

    public static final String ellipsize(String str, int lengthMax) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "str");
            throw null;
        }
        if (str.length() > lengthMax) {
            // The cut leaves room for the three dots, so the result is exactly lengthMax
            // characters long: "download.mp4" with 8 becomes "downl...".
            String substring = str.substring(0, lengthMax - 3);
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            str = substring + "...";
        }
        return str;
    }

    public static final void finishAndBroadcast(Activity context, String url) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (url != null) {
            // The activity finishes first, and the broadcast goes out 800 ms later on a Handler
            // bound to the calling thread's Looper; any failure to post is only printed.
            context.finish();
            try {
                new Handler().postDelayed(new BroadcastRunnable(url, context), 800);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        }
    }

    /** The path with a slash at its start and at its end: "sdcard/Download" gives "/sdcard/Download/". */
    public static final String addNecessarySlashes(String path) {
        String result = path.startsWith("/") ? path : "/" + path;
        return result.endsWith("/") ? result : result + "/";
    }

    public static final Uri getFileUri(Context context, File file) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        } else if (file == null) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            throw null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri;
            try {
                // From Android N on, sharing a file needs a content Uri; if the provider cannot
                // map the file, a file Uri is used instead.
                uri = FileProvider.getUriForFile(context, "x.video.downloader.xvideo.hd.free.videodownloader.fileprovider", file);
            } catch (Exception e) {
                uri = Uri.fromFile(file);
            }
            Intrinsics.checkExpressionValueIsNotNull(uri, "try {\n                Fi…mFile(file)\n            }");
            return uri;
        } else {
            Uri uri = Uri.fromFile(file);
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.fromFile(file)");
            return uri;
        }
    }
}
