package h.j;

import kotlin.text.StringsKt;

/** Stand-in for the shrunk name of kotlin.text.StringsKt; the last int marks the defaulted arguments. */
public final class g_2 {
    /** contains(other, ignoreCase = false when bit 2 is set). */
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    /** lastIndexOf(string, startIndex = lastIndex when bit 2 is set, ignoreCase = false when bit 4 is set). */
    public static int b(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.lastIndexOf(text, string, (defaults & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex,
                (defaults & 4) == 0 && ignoreCase);
    }
}
