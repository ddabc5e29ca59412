package app.download2;

import android.app.Activity;
import android.view.View;

/** A tap on a site's tile closes the sites screen and opens the site in the browser. */
public final class ButtonClickListener implements View.OnClickListener {
    public final SiteAdapter adapter;
    public final SiteItem item;

    public ButtonClickListener(SiteAdapter adapter, SiteItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        FileUtils.finishAndBroadcast((Activity) adapter.context, item.url);
    }
}
