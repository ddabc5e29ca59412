package unnamed;

import android.app.Activity;

import h.d.a.a_2;
import h.d.b.i_2;
import h.j_2;

import app.history.TabLauncher;
import app.util2.ShareDialog;
import app.tabs.TabManager;
import app.util.BrowserUtils;

/**
 * No-argument callback, identical in behaviour to BrowserEngineFunction, with target and argument
 * typed per variant.
 */
public final class BrowserEngineAction extends i_2 implements a_2 {
    @Override
    public final Object b() {
        j_2 result;
        switch(this.variant) {
            // Variants 0 to 2 need a TabManager target and open argument as a URL in foreground,
            // background or incognito mode.
            case 0:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.FOREGROUND, (String)this.argument);
                result = j_2.a;
                break;
            case 1:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.BACKGROUND, (String)this.argument);
                result = j_2.a;
                break;
            case 2:
                ((TabManager)this.target).openTab(TabLauncher.TabMode.INCOGNITO, (String)this.argument);
                result = j_2.a;
                break;
            case 3:
                // Variant 3 needs an Activity target and shares argument as plain text. Variant 4
                // needs a TabLauncher.
                ShareDialog shareDialog = new ShareDialog((Activity)this.target);
                String text = (String)this.argument;
                shareDialog.share(text, null);
                result = j_2.a;
                break;
            case 4:
                BrowserUtils.showSnackbar(((TabLauncher)this.target).activity, (String)this.argument);
                result = j_2.a;
                break;
            default:
                throw null;
        }

        return result;
    }

    public final int variant;
    public final Object target;
    public final Object argument;

    public BrowserEngineAction(int variant, Object target, Object argument) {
        super(0);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }
}
