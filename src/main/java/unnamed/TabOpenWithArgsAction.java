/*
 * Performs one of five actions on a ShareInfo request, chosen by a case index. Indices 0 to 2 open
 * the request's URL in a foreground, background or incognito tab via TabManager. Index 3 shares
 * the URL and title through a ShareDialog on an Activity, and index 4 copies the URL with
 * TabLauncher's clipboard manager.
 */
package unnamed;

import android.app.Activity;
import app.data.ShareModels.ShareInfo;
import app.history.TabLauncher;
import app.util2.ShareDialog;
import app.tabs.TabManager;
import app.util.BrowserUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabOpenWithArgsAction extends Lambda implements Function0 {
    public final int index;
    public final Object target;
    /**
     * Must be a ShareInfo. It is cast again in each case, so its url and title are read when
     * invoke runs, not at construction.
     */
    public final Object request;

    public TabOpenWithArgsAction(int index, Object target, Object request) {
        super(0);
        this.index = index;
        this.target = target;
        this.request = request;
    }

    // The type of target depends on the index: tab manager, activity or launcher.
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.FOREGROUND, ((ShareInfo) this.request).url);
                return Unit.INSTANCE;
            case 1:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.BACKGROUND, ((ShareInfo) this.request).url);
                return Unit.INSTANCE;
            case 2:
                ((TabManager) this.target).openTab(TabLauncher.TabMode.INCOGNITO, ((ShareInfo) this.request).url);
                return Unit.INSTANCE;
            case 3:
                // A new dialog is built for each share, wrapping the Activity held in target.
                ShareDialog dialog = new ShareDialog((Activity) this.target);
                ShareInfo info = (ShareInfo) this.request;
                dialog.share(info.url, info.title);
                return Unit.INSTANCE;
            case 4:
                BrowserUtils.copyToClipboard(((TabLauncher) this.target).clipboardManager, ((ShareInfo) this.request).url);
                return Unit.INSTANCE;
            default:
                // Any index outside 0 to 4 throws a NullPointerException through throw null.
                throw null;
        }
    }
}
