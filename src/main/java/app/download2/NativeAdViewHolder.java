/*
 * Row holder for a native ad in a RecyclerView. It finds the NativeAdLayout with id ad_view inside
 * the row and keeps the headline, body, call-to-action, icon and choices-container views found
 * inside that layout, ready for code that fills them with ad content.
 */
package app.download2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdLayout adLayout;
    public final View bodyView;
    public final View callToActionView;
    public final MediaView iconView;
    public final RelativeLayout choicesContainer;
    public final View headlineView;

    public NativeAdViewHolder(View view) {
        super(view);
        if (view != null) {
            // Every later lookup searches inside ad_view and not the whole row, so those views
            // must be its descendants or the null checks throw.
            View findViewById = view.findViewById(R.id.ad_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.ad_view)");
            this.adLayout = (NativeAdLayout) findViewById;
            View findViewById2 = this.adLayout.findViewById(R.id.ad_headline);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "adView.findViewById<View>(R.id.ad_headline)");
            this.headlineView = findViewById2;
            findViewById2 = this.adLayout.findViewById(R.id.ad_body);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "adView.findViewById<View>(R.id.ad_body)");
            this.bodyView = findViewById2;
            findViewById2 = this.adLayout.findViewById(R.id.ad_call_to_action);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "adView.findViewById<View>(R.id.ad_call_to_action)");
            this.callToActionView = findViewById2;
            findViewById2 = this.adLayout.findViewById(R.id.ad_icon);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "adView.findViewById<MediaView>(R.id.ad_icon)");
            // The layout must give the icon as a MediaView and the choices container as a
            // RelativeLayout, or these casts throw ClassCastException.
            this.iconView = (MediaView) findViewById2;
            findViewById2 = this.adLayout.findViewById(R.id.ad_choices_container);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "adView.findViewById<Rela….id.ad_choices_container)");
            this.choicesContainer = (RelativeLayout) findViewById2;
            return;
        }
        Intrinsics.checkParameterIsNotNull(view, "view");
        throw null;
    }
}
