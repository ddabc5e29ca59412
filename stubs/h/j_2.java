package h;

/** Stand-in for the shrunk name of kotlin.Unit: its one value is a. */
public final class j_2 {
    public static final j_2 a = new j_2();

    private j_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
