package unnamed;

import h.d.b.i_2;
import h.d.a.a_2;
import h.j_2;

/**
 * Callback that does nothing. Both variants return the same value, so the two shared instances can
 * be reused instead of allocating.
 */
public final class UnitFunction extends i_2 implements a_2 {
    @Override
    public final Object b() {
        j_2 result;
        switch(this.variant) {
            case 0:
                result = j_2.a;
                break;
            case 1:
                result = j_2.a;
                break;
            default:
                throw null;
        }

        return result;
    }

    public final int variant;
    public static final UnitFunction INSTANCE_ZERO = new UnitFunction(0);
    public static final UnitFunction INSTANCE_ONE = new UnitFunction(1);

    public UnitFunction(int variant) {
        super(0);
        this.variant = variant;
    }
}
