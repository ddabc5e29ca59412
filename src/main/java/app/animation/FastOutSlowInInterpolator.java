/*
 * Supplies an easing curve defined by a cubic Bézier with control points (0.25, 0.1) and (0.25,
 * 1). Every instance forwards its input to one shared interpolator that the static block builds
 * once.
 */
package app.animation;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class FastOutSlowInInterpolator
    implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return fastOutSlowIn.getInterpolation(input);
    }

    public static final Interpolator fastOutSlowIn;
    static {
        Interpolator interpolator;
        // From API 21 the platform PathInterpolator is used. Older releases fall back to the
        // compat builder with the same four control values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            interpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1F);
        else
            interpolator = androidx.core.view.animation.PathInterpolatorCompat.create(0.25F, 0.1F, 0.25F, 1F);
        fastOutSlowIn = interpolator;
        Intrinsics.checkExpressionValueIsNotNull(fastOutSlowIn, "PathInterpolatorCompat.c…e(0.25f, 0.1f, 0.25f, 1f)");
    }
}
