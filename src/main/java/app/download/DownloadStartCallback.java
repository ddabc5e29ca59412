/*
 * Permission result for a WebView download. When storage access is granted, it builds a
 * DownloadEntry from the download's URL, Content-Disposition and MIME type and adds it to the
 * current page; a denial does nothing.
 */
package app.download;

import android.webkit.URLUtil;

import app.data.model.DownloadEntry;
import app.util2.UrlUtils;

import com.anthonycr.grant.PermissionsResultAction;

import java.util.Date;

public class DownloadStartCallback extends PermissionsResultAction {
    public final String mimeType;
    public final DownloadStartListener startListener;
    public final String url;
    public final String contentDisposition;

    public DownloadStartCallback(DownloadStartListener startListener, String url, String contentDisposition, String mimeType) {
        this.startListener = startListener;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onGranted() {
        // The name comes from the URL, Content-Disposition and MIME type. The file type comes from
        // this name's extension, and the timestamp is the current time in milliseconds.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadStartListener.getPage(this.startListener).addEntry(new DownloadEntry(fileName, url, DownloadStartListener.getPage(this.startListener).getUrl(), UrlUtils.getFileType(UrlUtils.getFileExtension(fileName)), new Date().getTime()));
    }

    @Override
    public void onDenied(String permission) {
    }
}
