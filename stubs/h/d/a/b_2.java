package h.d.a;

/** Stand-in for the shrunk name of kotlin.jvm.functions.Function1: a(p) is invoke(p). */
public interface b_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R a(P p);

    @Override
    default R invoke(P p) {
        return a(p);
    }
}
