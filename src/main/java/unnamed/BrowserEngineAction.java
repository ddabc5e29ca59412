/*
 * Runs one of five actions, chosen by variant at construction, as a no-argument function. Variants
 * 0 to 2 open argument as a URL through a TabManager in a foreground, background or incognito tab.
 * Variant 3 shares argument as text from an Activity, and variant 4 shows argument in a snackbar
 * on a TabLauncher's activity. target must have the type that its variant casts to, and argument
 * must be a String.
 */
package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.history.TabLauncher;
import app.util2.ShareDialog;
import app.tabs.TabManager;
import app.util.BrowserUtils;

public final class BrowserEngineAction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        Unit result;
        switch(this.variant) {
            case 0:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.FOREGROUND, (String)this.argument);
                // Every branch returns Unit, which is what a Function0 caller receives.
                result = Unit.INSTANCE;
                break;
            case 1:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.BACKGROUND, (String)this.argument);
                result = Unit.INSTANCE;
                break;
            case 2:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.INCOGNITO, (String)this.argument);
                result = Unit.INSTANCE;
                break;
            case 3:
                ShareDialog shareDialog = new ShareDialog((Activity)this.target);
                String text = (String)this.argument;
                shareDialog.share(text, null);
                result = Unit.INSTANCE;
                break;
            case 4:
                BrowserUtils.showSnackbar(((TabLauncher)this.target).activity, (String)this.argument);
                result = Unit.INSTANCE;
                break;
            default:
                // Any variant outside 0 to 4 throws NullPointerException.
                throw null;
        }

        return result;
    }

    /**
     * Fixed at construction, and picks the branch that invoke runs.
     */
    public final int variant;
    public final Object target;
    public final Object argument;

    public BrowserEngineAction(int variant, Object target, Object argument) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }
}
