/*
 * DrawerLayout whose measuring also works under parents that pass AT_MOST or UNSPECIFIED specs,
 * such as wrap_content containers. It turns both incoming specs into EXACTLY with the same size.
 * Then it runs a per-child pass that applies window insets and makes each content child fill the
 * layout minus its margins. The pass allows at most one drawer on each horizontal edge and gives
 * each drawer the layout's drawer elevation. The one- and two-argument constructors pass default
 * style 0 to the three-argument DrawerLayout constructor, and the three-argument one passes its
 * style through.
 */
package mn.ikhgur.khotoch.khotoch;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class ExactlyDrawerLayout extends DrawerLayout {

    // Measures like DrawerLayout, but with both incoming specs forced to EXACTLY.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec usually carries size 0, so the layout then measures as zero in that
        // direction.
        int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        boolean applyInsets;
        int layoutDirection;
        int gravity;
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            if (!this.isInEditMode()) {
                throw new IllegalArgumentException("DrawerLayout must be measured with MeasureSpec.EXACTLY.");
            }

            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = 300;
            }

            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = 300;
            }
        }

        // The layout's own size is fixed before any child is measured, so child sizes never change
        // it.
        this.setMeasuredDimension(widthSize, heightSize);
        // Insets are handled only when this layout fits system windows and root insets are
        // available.
        applyInsets = this.getRootWindowInsets() != null && ViewCompat.getFitsSystemWindows(this);
        layoutDirection = ViewCompat.getLayoutDirection(this);
        int hasLeftDrawer = 0;
        int hasRightDrawer = 0;
        int childCount = this.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams)child.getLayoutParams();
                if (applyInsets) {
                    // Resolves start and end into absolute LEFT or RIGHT for the current layout
                    // direction, so in RTL a START drawer counts as RIGHT.
                    gravity = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection);
                    // Children that fit system windows receive the insets themselves; other
                    // children get them as margins below.
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            WindowInsets insets = this.getRootWindowInsets();
                            if (gravity == Gravity.LEFT) {
                                // A left drawer drops the right inset and a right drawer drops the
                                // left one; a content child keeps all four.
                                insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                            } else if (gravity == Gravity.RIGHT) {
                                insets = insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                            }
                            child.dispatchApplyWindowInsets(insets);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        WindowInsets insets = this.getRootWindowInsets();
                        if (gravity == Gravity.LEFT) {
                            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                        } else if (gravity == Gravity.RIGHT) {
                            insets = insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                        }
                        // These margins replace any layout_margin set on the child rather than
                        // adding to it.
                        lp.leftMargin = insets.getSystemWindowInsetLeft();
                        lp.topMargin = insets.getSystemWindowInsetTop();
                        lp.rightMargin = insets.getSystemWindowInsetRight();
                        lp.bottomMargin = insets.getSystemWindowInsetBottom();
                    }
                }

                int childWidthSpec;
                // NO_GRAVITY marks a content child, which fills the layout exactly, minus its
                // margins. Example: 1080x1920 with a top margin of 63 gives 1080 by 1857.
                if (lp.gravity == Gravity.NO_GRAVITY) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                    // The gravity variable is reused here to hold the child's height spec.
                    gravity = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                } else {
                    // Any other gravity must resolve to LEFT or RIGHT, or measuring fails.
                    if ((GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection) & (Gravity.LEFT | Gravity.RIGHT)) == 0) {
                        StringBuilder message = new StringBuilder();
                        message.append("Child ");
                        message.append(child);
                        message.append(" at index ");
                        message.append(index);
                        message.append(" does not have a valid layout_gravity - must be Gravity.LEFT, Gravity.RIGHT or Gravity.NO_GRAVITY");
                        throw new IllegalStateException(message.toString());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        float childElevation = ViewCompat.getElevation(child);
                        float drawerElevation = this.getDrawerElevation();
                        if (childElevation != drawerElevation) {
                            ViewCompat.setElevation(child, drawerElevation);
                        }
                    }

                    // Only the horizontal gravity bits decide the edge: LEFT is left, and
                    // everything else counts as right.
                    int horizontalGravity = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK;
                    boolean isLeftDrawer;
                    if (horizontalGravity == Gravity.LEFT) {
                        isLeftDrawer = true;
                    } else {
                        isLeftDrawer = false;
                    }

                    // A second drawer on an edge already in use throws. The message names LEFT or
                    // RIGHT and falls back to hex when neither bit is set.
                    if (isLeftDrawer && hasLeftDrawer != 0 || !isLeftDrawer && hasRightDrawer != 0) {
                        StringBuilder message = new StringBuilder();
                        message.append("Child drawer has absolute gravity ");
                        String gravityName;
                        if ((horizontalGravity & Gravity.LEFT) == Gravity.LEFT) {
                            gravityName = "LEFT";
                        } else if ((horizontalGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            gravityName = "RIGHT";
                        } else {
                            gravityName = Integer.toHexString(horizontalGravity);
                        }
                        message.append(gravityName);
                        message.append(" but this ");
                        message.append("DrawerLayout");
                        message.append(" already has a ");
                        message.append("drawer view along that edge");
                        throw new IllegalStateException(message.toString());
                    }

                    if (isLeftDrawer) {
                        hasLeftDrawer = 1;
                    } else {
                        hasRightDrawer = 1;
                    }

                    // A drawer follows its own layout size, with the minimum drawer margin (64dp) reserved
                    // in width together with the horizontal margins.
                    childWidthSpec = getChildMeasureSpec(widthSpec, (int) (64 * getResources().getDisplayMetrics().density + 0.5f) + (lp.leftMargin + lp.rightMargin), lp.width);
                    // The height follows the child's own layout height within the exact layout
                    // height, minus the vertical margins, with no reserved gap.
                    gravity = getChildMeasureSpec(heightSpec, lp.topMargin + lp.bottomMargin, lp.height);
                }

                // Width example: at density 3 the reserve is 64 * 3 + 0.5 = 192 px, so on a 1080
                // px layout a match_parent drawer with no margins measures 888 px, and a fixed 300
                // px drawer stays 300.
                child.measure(childWidthSpec, gravity);
            }
        }

    }

    public ExactlyDrawerLayout( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExactlyDrawerLayout( Context context) {
        super(context, null, 0);
    }

    public ExactlyDrawerLayout( Context context,  AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
