package h.d.a;

/** Stand-in for the shrunk name of kotlin.jvm.functions.Function0: b() is invoke(). */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
