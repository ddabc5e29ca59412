package app.browser.core.view;

import android.webkit.GeolocationPermissions;

/** A page's request for the location, waiting for the user's answer. */
public final class ConfirmDialogState {
    public final GeolocationPermissions.Callback callback;
    /** The origin of the page that asks. */
    public final String origin;

    public ConfirmDialogState(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }
}
