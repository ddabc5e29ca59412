/*
 * Receives WebView download requests and passes each one, with the activity and page it was built
 * with, to a storage permission request. Its DownloadStartCallback adds the download to the page
 * once permission is granted.
 */
package app.download;

import android.app.Activity;
import android.webkit.DownloadListener;

import app.browser.core.view.CurrentPage;

import com.anthonycr.grant.PermissionsManager;

public class DownloadStartListener implements DownloadListener {
    public final CurrentPage page;
    public final Activity activity;

    /**
     * Static accessor that DownloadStartCallback uses to reach the page.
     */
    public static CurrentPage getPage(DownloadStartListener startListener) {
        return startListener.page;
    }

    public DownloadStartListener(Activity activity, CurrentPage page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Asks for both read and write storage; only the URL, Content-Disposition and MIME type
        // are passed on.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        new DownloadStartCallback(this, url, contentDisposition, mimeType));
    }

}
