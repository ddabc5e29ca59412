package unnamed;

import h.d.b.i_2;
import h.d.a.a_2;
import h.j_2;

/**
 * Callback that does nothing. Both variants return the same value, and the shared instances avoid
 * new allocations.
 */
public final class UnitAction extends i_2 implements a_2 {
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
    public static final UnitAction INSTANCE_ZERO = new UnitAction(0);
    public static final UnitAction INSTANCE_ONE = new UnitAction(1);

    public UnitAction(int variant) {
        super(0);
        this.variant = variant;
    }
}
