package h.a;

import java.util.List;

/** Stand-in for the shrunk name of kotlin.collections.CollectionsKt: a(list) is its lastIndex. */
public final class a_2 {
    public static int a(List<?> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }
}
