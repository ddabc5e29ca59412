/*
 * Shows an ad screen: after setting its layout, it asks the shared AdManager instance to place a
 * rectangle ad in the container, and gives the close icon a listener that holds the activity.
 * Views are found through a lazily created id-to-view cache.
 */
package mn.ikhgur.khotoch.khotoch;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import mn.ikhgur.khotoch.R;
import app.download2.AdManager;
import app.download2.CloseClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FunnyAdActivity extends AppCompatActivity {
    public HashMap viewCache;

    /**
     * Memoises findViewById per id; a null result is not kept and is looked up again on the next
     * call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_funny_ad);

        AdManager adManager = AdManager.getInstance();
        LinearLayout adContainer = (LinearLayout) getCachedView(R.id.ll_ad_container);
        Intrinsics.checkExpressionValueIsNotNull(adContainer, "ll_ad_container");
        // The container has to exist in the layout, or the not-null check throws before the ad is
        // attached.
        adManager.attachRectangleAd(adContainer);

        ImageView closeButton = (ImageView) getCachedView(R.id.close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
