/*
 * Holds the data for one site tile: display name, URL, text and background colors as strings for
 * Color.parseColor, and a drawable resource id. All fields are final. Each string is checked for
 * null on construction; iconRes is not checked, so 0 is accepted.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

public class SiteItem {
    public final String bgColor;
    public final int iconRes;
    public final String name;
    public final String textColor;
    /**
     * Not read by SiteAdapter; the item is handed whole to the tap handler.
     */
    public final String url;

    public SiteItem(String name, String url, String textColor, String bgColor, int iconRes) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        }
        if (textColor == null) {
            Intrinsics.checkParameterIsNotNull(textColor, "textColor");
            throw null;
        }
        if (bgColor == null) {
            Intrinsics.checkParameterIsNotNull(bgColor, "bgColor");
            throw null;
        }
        this.name = name;
        this.url = url;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.iconRes = iconRes;
    }
}
