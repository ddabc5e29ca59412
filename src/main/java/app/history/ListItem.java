package app.history;

import android.graphics.drawable.Drawable;

/** A row of the drawer's menu: an icon tinted with color, and a title. */
public final class ListItem {
    public final Drawable icon;
    public final int color;
    public final String title;

    public ListItem(Drawable icon, int color, String title) {
        this.icon = icon;
        this.color = color;
        this.title = title;
    }
}
