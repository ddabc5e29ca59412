package h.d.b;

/** Stand-in for the shrunk name of kotlin.jvm.internal.Lambda. */
public abstract class i_2 extends kotlin.jvm.internal.Lambda {
    public i_2(int arity) {
        super(arity);
    }
}
