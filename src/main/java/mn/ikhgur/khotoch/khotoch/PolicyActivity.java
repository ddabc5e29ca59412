/*
 * Shows the privacy policy web page with a progress bar. onCreate loads the page into one WebView,
 * found through a per-id view cache, and installs two clients. The chrome client copies load
 * progress into the bar and hides the bar at 100. The view client shows the bar when a page starts
 * and hides it when the page finishes. Both clients reach the bar through getProgressBar, so the
 * bar must be assigned before their callbacks run.
 */
package mn.ikhgur.khotoch.khotoch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import mn.ikhgur.khotoch.R;

import java.util.HashMap;

public final class PolicyActivity extends AppCompatActivity {

    /**
     * Raw map from view id to View. It stays null until the first findViewCached call creates it.
     */
    public HashMap viewCache;
    public ProgressBar progressBar;

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    public final ProgressBar getProgressBar() {
        ProgressBar progressbar = this.progressBar;
        return progressbar;
    }

    // Looks up a view by id once and keeps it for later calls
    public View findViewCached(final int key) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        // A stored null, from an id that is not in the layout, reads the same as a miss, so that
        // id is searched again on every call.
        View result = (View) viewCache.get(key);
        if (result == null) {
            result = this.findViewById(key);
            viewCache.put(key, result);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_policy);
        ActionBar actionbar = this.getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        // Later findViewCached calls for policy_webview all return the one view stored by this
        // first call.
        WebView webView = (WebView) this.findViewCached(R.id.policy_webview);
        webView.setWebViewClient(new PolicyActivity.PolicyWebViewClient());

        WebView settingsView = (WebView) this.findViewCached(R.id.policy_webview);
        WebSettings settings = settingsView.getSettings();
        // JavaScript is turned on before loadUrl, so the setting already applies to the first
        // load.
        settings.setJavaScriptEnabled(true);
        ((WebView) this.findViewCached(R.id.policy_webview)).setWebChromeClient(new PolicyActivity.PolicyChromeClient());
        ((WebView) this.findViewCached(R.id.policy_webview)).loadUrl("http://www.vendor.example/public/privacy_policy.html");
        // The bar is found directly, not through the cache, and assigned after loadUrl. The
        // clients dereference getProgressBar, so they depend on this field being set by the time
        // they fire.
        View progressView = this.findViewById(R.id.progress_bar);
        this.progressBar = (ProgressBar) progressView;
    }

    public final class PolicyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar's progress is updated first, and only then is its visibility chosen.
            PolicyActivity.this.getProgressBar().setProgress(newProgress);
            ProgressBar bar;
            int visibility;
            // 100 is the highest progress WebChromeClient reports. The hidden bar still takes up
            // layout space.
            if (newProgress == 100) {
                bar = PolicyActivity.this.getProgressBar();
                visibility = View.INVISIBLE;
            } else {
                bar = PolicyActivity.this.getProgressBar();
                visibility = View.VISIBLE;
            }

            bar.setVisibility(visibility);
        }
    }

    public final class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PolicyActivity.this.getProgressBar().setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PolicyActivity.this.getProgressBar().setVisibility(View.VISIBLE);
        }
    }
}
