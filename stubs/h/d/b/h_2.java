package h.d.b;

/** Stand-in for the shrunk name of kotlin.jvm.internal.Intrinsics: hands each call on to it. */
public final class h_2 {
    /** A non-null parameter was given null: throws. */
    public static void a(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, name);
    }

    /** A value that must not be null. */
    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** A `!!` on null: throws. */
    public static void a() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    /** A lateinit property read before it was set: throws. */
    public static void b(String property) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
