/*
 * Receives a File as an RxJava Consumer and stores its path in the WebSettings held as target:
 * variant 0 as the app cache path, variant 1 as the geolocation database path.
 */
package unnamed;

import android.webkit.WebSettings;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class WebSettingsPathSetter<T> implements Consumer {
    @Override
    public final void accept(Object it) {
        switch(this.variant) {
            case 0: {
                // A null item or one that is not a File fails at the cast or at the getPath call.
                File file = (File)it;
                WebSettings settings = (WebSettings)this.target;
                settings.setAppCachePath(file.getPath());
                break;
            }
            case 1: {
                File file = (File)it;
                WebSettings settings = (WebSettings)this.target;
                settings.setGeolocationDatabasePath(file.getPath());
                break;
            }
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }

    // Selects which of the merged actions this instance performs.
    public final int variant;
    /**
     * Must be a WebSettings instance, since it is cast on every accept.
     */
    public final Object target;

    public WebSettingsPathSetter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
