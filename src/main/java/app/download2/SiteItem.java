package app.download2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One entry in the site grid. All four strings are required non-null. The colours must be
 * parseable by Color.parseColor.
 */
public class SiteItem {
    public final String bgColor;
    public final int iconRes;
    public final String name;
    public final String textColor;
    public final String url;

    public SiteItem(String str, String str2, String str3, String str4, int i) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "name");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkParameterIsNotNull(str2, "url");
            throw null;
        }
        if (str3 == null) {
            Intrinsics.checkParameterIsNotNull(str3, "textColor");
            throw null;
        }
        if (str4 == null) {
            Intrinsics.checkParameterIsNotNull(str4, "bgColor");
            throw null;
        }
        this.name = str;
        this.url = str2;
        this.textColor = str3;
        this.bgColor = str4;
        this.iconRes = i;
    }
}
