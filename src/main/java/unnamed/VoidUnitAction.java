/*
 * Provides shared zero-argument callbacks that perform no work and return Unit; ZERO and ONE are
 * cached instances differing only in the index invoke switches on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoidUnitAction extends Lambda implements Function0 {
    public final int index;
    public static final VoidUnitAction ZERO;
    public static final VoidUnitAction ONE;

    public VoidUnitAction(final int index) {
        super(0);
        this.index = index;
    }

    static {
        ZERO = new VoidUnitAction(0);
        ONE = new VoidUnitAction(1);
    }

    // Both variants are no-op callbacks.
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                // An index other than 0 or 1 falls to throw null, which raises a
                // NullPointerException.
                throw null;
        }
    }
}
