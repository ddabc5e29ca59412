package h.d.b;

/** Stand-in for the shrunk name of kotlin.jvm.internal.DefaultConstructorMarker: a marker type only. */
public final class e_2 {
    private e_2() {
    }
}
