/*
 * Handles clicks in a DownloadDialogFragment: variant 0 only dismisses it, and variant 1 dismisses
 * it and then opens an app store listing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.history.DownloadDialogFragment;

public final class MarketLinkClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        switch(this.variant) {
            case 0:
                ((DownloadDialogFragment)this.target).dismiss();
                return;
            case 1:
                ((DownloadDialogFragment)this.target).dismiss();

                try {
                    Fragment fragment = (DownloadDialogFragment)this.target;
                    // With no app for the market scheme, startActivity throws
                    // ActivityNotFoundException, which the catch below handles.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=fb.video.downloader.fbdownloader")));
                } catch (Exception e) {
                    // No store app could handle the link, fall back to the web page.
                    ((DownloadDialogFragment)this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=fb.video.downloader.fbdownloader")));
                }
                // Both branches return, so the default is reached only for an unknown variant.
                return;
            default:
                // Which throws NullPointerException.
                throw null;
        }

    }

    public final int variant;
    public final Object target;

    public MarketLinkClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
