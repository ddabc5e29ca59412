package start;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: an app that targets SDK 29 gets a text toast with a view, as on a phone; the
 * plain Robolectric toast has none.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackground(new ColorDrawable(Color.DKGRAY));
        toast.setView(view);
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int text, int duration) {
        return makeText(context, context.getString(text), duration);
    }
}
