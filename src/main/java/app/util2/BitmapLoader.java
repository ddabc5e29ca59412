package app.util2;

import android.content.Context;
import android.util.TypedValue;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The colour the context's theme gives the attribute. */
    public static int getColorAttribute(Context context, int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        return value.data;
    }
}
