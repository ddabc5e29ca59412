/*
 * Supplies shared zero-argument callbacks that only return Unit; ZERO and ONE are cached instances
 * that differ just by the index invoke switches on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyUnitAction extends Lambda implements Function0 {
    public final int index;
    public static final EmptyUnitAction ZERO;
    public static final EmptyUnitAction ONE;

    public EmptyUnitAction(final int index) {
        super(0);
        this.index = index;
    }

    static {
        ZERO = new EmptyUnitAction(0);
        ONE = new EmptyUnitAction(1);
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
                // An index other than 0 or 1 hits throw null and raises a NullPointerException.
                throw null;
        }
    }
}
