/*
 * WebView client that watches page navigations for media. Stream playback URLs, and links whose
 * extension the app downloads, become download entries handed to DownloadHandler, with a Firebase
 * Analytics event logged for each. Both shouldOverrideUrlLoading variants end in handleUrl, whose
 * result tells the WebView whether to skip loading the URL. A list of stream URLs already handed
 * off stops each one from being downloaded twice during the life of this client.
 */
package app.download2;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;

import app.data.model.DownloadEntry;
import app.download.DownloadHandler;
import app.util2.UrlUtils;
import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import kotlin.text.StringsKt;

public final class SniffingWebViewClient extends WebViewClient {

    /**
     * The download goes through the handler's permission path first. The download_click event,
     * carrying the entry's website URL, is logged right after that call returns, not when the
     * download finishes.
     */
    public final void startDownload(DownloadEntry entry) {
        downloadHandler.downloadWithPermission(activity, entry);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Intrinsics.checkExpressionValueIsNotNull(analytics, "FirebaseAnalytics.getInstance(activity)");
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "keepVid");
        bundle.putString("content_type", "keepVid");
        bundle.putString("item_web_url", entry.websiteUrl);
        analytics.logEvent("download_click", bundle);
    }

    /**
     * Turns the request's URL into a string and applies the same handling as the string variant.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String requestUrl;
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        if (request == null) {
            Intrinsics.checkParameterIsNotNull(request, "request");
            throw null;
        }
        requestUrl = request.getUrl().toString();
        Intrinsics.checkExpressionValueIsNotNull(requestUrl, "request.url.toString()");
        return handleUrl(view, requestUrl);
    }

    /**
     * A null URL throws through the parameter check, so the trailing throw is reached only after
     * that check.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        if (url != null)
            return handleUrl(view, url);
        else
            Intrinsics.checkParameterIsNotNull(url, "url");
        throw null;
    }

    /**
     * Returns false only for a stream URL that was already handed off, which lets the WebView load
     * it. Every other path returns true, which stops the WebView from loading the URL.
     */
    public final boolean handleUrl(WebView view, String url) {
        // Stream URLs from googlevideo.com are handed to the downloader once each.
        if (StringsKt.contains(url, "googlevideo.com/videoplayback?", false)) {
            // Lookup in the ArrayList is linear, and entries are only ever added, so the list
            // grows by one for each new stream URL.
            if (seenUrls.contains(url))
                return false;
            seenUrls.add(url);
            // These defaults apply when the query lacks title or mime. For example, a URL with
            // neither gives the file name videoplayback.mp4.mp4.
            String title = "videoplayback.mp4";
            String extension = "mp4";
            try {
                Uri uri = Uri.parse(url);
                if (uri.getQueryParameter("title") != null) {
                    String queryParameter = uri.getQueryParameter("title");
                    if (queryParameter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Slashes and backslashes in the title become underscores, so the title cannot
                    // add directories to the file path; for example, a/b becomes a_b.
                    title = queryParameter.replace('/', '_').replace('\\', '_');
                }
                if (uri.getQueryParameter("mime") != null) {
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String mime = uri.getQueryParameter("mime");
                    if (mime == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // An unknown mime type gives null here, and the not-null check then throws.
                    // The catch keeps any title already read and the default mp4 extension.
                    String extensionFromMimeType = singleton.getExtensionFromMimeType(mime);
                    Intrinsics.checkExpressionValueIsNotNull(extensionFromMimeType, "MimeTypeMap.getSingleton\u2026QueryParameter(\"mime\")!!)");
                    extension = extensionFromMimeType;
                }
            } catch (Exception e) {
                // Keep the values read before the failure.
            }
            String fileName = title + "." + extension;
            int fileType = UrlUtils.getFileType(extension);
            long time = (new Date()).getTime();
            startDownload(new DownloadEntry(fileName, url, "", fileType, time));
            return true;
        }
        // For other URLs the extension comes from the URL itself, and only extensions the app
        // treats as downloadable become entries.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (UrlUtils.isDownloadableExtension(fileExtension)) {
            String fileName = UrlUtils.guessFileName(url, null, fileExtension);
            Intrinsics.checkExpressionValueIsNotNull(fileName, "filename");
            int fileType = UrlUtils.getFileType(fileExtension);
            long time = (new Date()).getTime();
            // Unlike stream entries, which pass an empty string, these entries pass a fixed site
            // URL as the third argument.
            startDownload(new DownloadEntry(fileName, url, "https://keepvid.pro", fileType, time));
            return true;
        } else {
            // A URL that is not downloadable is also reported as handled, so the WebView does not
            // load it either.
            return true;
        }
    }

    public final BrowserActivity activity;
    public final DownloadHandler downloadHandler;
    /**
     * Stream URLs already handed to the downloader, compared as exact strings, so the same stream
     * with its query parameters in a different order counts as new.
     */
    public final ArrayList<String> seenUrls;

    public SniffingWebViewClient(BrowserActivity activity, DownloadHandler downloadHandler) {
        super();
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        }
        if (downloadHandler == null) {
            Intrinsics.checkParameterIsNotNull(downloadHandler, "downloadHandler");
            throw null;
        } else {
            this.activity = activity;
            this.downloadHandler = downloadHandler;
            seenUrls = new ArrayList<>();
            return;
        }
    }
}
