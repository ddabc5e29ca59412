/*
 * Performs one action on a URL string chosen by a case index. Indices 0 to 2 open the URL in a
 * foreground, background or incognito tab through TabManager, 3 shares it through a ShareDialog,
 * and 4 copies it to the clipboard through TabLauncher's clipboard manager. Both target and url
 * are captured at construction and cast only when invoke runs.
 */
package unnamed;

import android.app.Activity;
import app.history.TabLauncher;
import app.util2.ShareDialog;
import app.tabs.TabManager;
import app.util.BrowserUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabOpenAction extends Lambda implements Function0 {
    public final int index;
    public final Object target;
    /**
     * Cast to String in every case; a null passes the cast and is handed on unchanged.
     */
    public final Object url;

    public TabOpenAction(int index, Object target, Object url) {
        super(0);
        this.index = index;
        this.target = target;
        this.url = url;
    }

    // The type of target depends on the index: tab manager, activity or launcher.
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.FOREGROUND, (String) this.url);
                return Unit.INSTANCE;
            case 1:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.BACKGROUND, (String) this.url);
                return Unit.INSTANCE;
            case 2:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.INCOGNITO, (String) this.url);
                return Unit.INSTANCE;
            case 3:
                // No title is supplied here, so the second argument to share is null.
                new ShareDialog((Activity) this.target).share((String) this.url, null);
                return Unit.INSTANCE;
            case 4:
                BrowserUtils.copyToClipboard(((TabLauncher) this.target).clipboardManager, (String) this.url);
                return Unit.INSTANCE;
            default:
                // Indices above 4 or below 0 throw a NullPointerException through throw null.
                throw null;
        }
    }
}
