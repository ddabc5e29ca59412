/*
 * Runs an autocomplete text field that follows each touch from down to up, so that a short tap can
 * copy the current page's URL into the activity's URL bar. It also treats touches over its right
 * compound drawable as clicks on that drawable. onTouchEvent first updates the press state held in
 * pressStartTime and pressActive, then tests the drawable strip, and a touch inside that strip is
 * consumed and never reaches the base class. The tap handling casts the pre-focus listener to
 * BrowserActivity.SearchPreFocusListener. The constructors that take a mask fill in defaults for
 * the arguments they leave out.
 */
package mn.ikhgur.khotoch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.browser.core.view.CurrentPage;

import app.util2.StringChecks;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import mn.ikhgur.khotoch.R;

public final class SearchView extends AppCompatAutoCompleteTextView {
    public interface OnPreFocusListener {
    }

    public SearchView.OnPreFocusListener onPreFocusListener;
    public Function1<? super SearchView, Unit> onRightDrawableClickListener;
    
    /**
     * Set on ACTION_DOWN and cleared only on ACTION_CANCEL; ACTION_UP reads it but does not change
     * it.
     */
    public boolean pressActive;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * long press.
     */
    public long pressStartTime;

    public final SearchView.OnPreFocusListener getOnPreFocusListener() {
        return this.onPreFocusListener;
    }

    public final void setOnPreFocusListener(SearchView.OnPreFocusListener listener) {
        this.onPreFocusListener = listener;
    }

    public final Function1<SearchView, Unit> getOnRightDrawableClickListener() {
        return (Function1<SearchView, Unit>) this.onRightDrawableClickListener;
    }

    public final void setOnRightDrawableClickListener(Function1<? super SearchView, Unit> listener) {
        this.onRightDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.pressStartTime = System.currentTimeMillis();
                this.pressActive = true;
                break;
            }
            case MotionEvent.ACTION_UP: if (this.pressActive) {
                // A press is long once it lasts at least the system long-press timeout: with a 500
                // ms timeout, a release after 499 ms is a tap and one after 500 ms is not.
                boolean longPress = System.currentTimeMillis() - this.pressStartTime >= ViewConfiguration.getLongPressTimeout();
                if (!longPress) {
                    SearchView.OnPreFocusListener listener = this.onPreFocusListener;
                    if (listener != null) {
                        // Any listener of another type makes this cast throw ClassCastException.
                        BrowserActivity.SearchPreFocusListener focusListener = (BrowserActivity.SearchPreFocusListener) listener;

                        CurrentPage currentPage = focusListener.activity.getTabManager().currentPage;
                        String url;
                        // The URL is copied only when a page exists and its URL is not blank, and
                        // only into a URL bar that does not have focus, so a focused bar keeps its
                        // text.
                        if (currentPage != null && !StringChecks.isBlank(url = currentPage.getUrl())) {
                            AutoCompleteTextView urlBar = BrowserActivity.getUrlBar(focusListener.activity);
                            if (urlBar != null) {
                                if (!urlBar.hasFocus()) {
                                    urlBar = BrowserActivity.getUrlBar(focusListener.activity);
                                    if (urlBar != null) {
                                        urlBar.setText(url);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.pressActive = false;
                break;
            }
        }


        // Index 2 of getCompoundDrawables is the right drawable, and this check runs for every
        // action, the starting down included.
        Drawable rightDrawable = this.getCompoundDrawables()[2];
        if (rightDrawable != null) {
            // The hit strip starts at the drawable's left edge: with width 400, right padding 16
            // and a 48-pixel drawable, any x above 336 counts.
            boolean touched = event.getX() > (float)(this.getWidth() - this.getPaddingRight() - rightDrawable.getIntrinsicWidth());
            if (touched) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Function1<? super SearchView, Unit> listener = this.onRightDrawableClickListener;
                    if (listener != null) {
                        listener.invoke(this);
                    }
                }

                // Every action inside the strip is consumed, so the base class never sees it and
                // the listener fires only on ACTION_UP.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Bits 2 and 4 of mask replace the attribute set and the style attribute with their defaults.
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.autoCompleteTextViewStyle : defStyleAttr);
    }

    public SearchView(Context context) {
        // Mask 6 sets both bits 2 and 4, so the attribute set and the style attribute both take
        // their defaults.
        this(context, null, 0, 6, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and replaces only the style attribute with the default.
        this(context, attrs, 0, 4, null);
    }
}
