package app.util2;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** What an address or a file name says: its site, its file name, its extension and its kind of file. */
public final class UrlUtils {
    /** Extensions by kind of file, in the order of the kinds (1 image ... 6 program). */
    private static final List<List<String>> KINDS = Arrays.asList(
            Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp"),
            Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "oga", "flac", "wma", "opus"),
            Arrays.asList("mp4", "webm", "mkv", "3gp", "avi", "mov", "flv", "m4v", "ts", "wmv", "mpg", "mpeg"),
            Arrays.asList("zip", "rar", "7z", "tar", "gz"),
            Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub"),
            Arrays.asList("apk", "exe"));

    private UrlUtils() {
    }

    /** The host without "www.", such as "vimeo.com" for https://www.vimeo.com/1; empty when there is none. */
    public static String getDomainName(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** The part after the last dot, in lower case; empty without a dot. */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** 1 image, 2 music, 3 video, 4 archive, 5 text, 6 program, 7 anything else. */
    public static int getFileType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        for (int i = 0; i < KINDS.size(); i++) {
            if (KINDS.get(i).contains(ext)) {
                return i + 1;
            }
        }
        return 7;
    }

    /** A file of a known kind; pages and unknown extensions are not. */
    public static boolean isDownloadableExtension(String extension) {
        return getFileType(extension) != 7;
    }

    public static boolean isVideo(String extension) {
        return getFileType(extension) == 3;
    }

    public static boolean isAudio(String extension) {
        return getFileType(extension) == 2;
    }
}
