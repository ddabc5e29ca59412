/*
 * Supplies shared zero-argument callbacks that do nothing but return Unit; the cached ZERO and ONE
 * instances differ only in the index that invoke checks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IdleUnitAction extends Lambda implements Function0 {
    public final int index;
    public static final IdleUnitAction ZERO;
    public static final IdleUnitAction ONE;

    public IdleUnitAction(final int index) {
        super(0);
        this.index = index;
    }

    static {
        ZERO = new IdleUnitAction(0);
        ONE = new IdleUnitAction(1);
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
                // Any index besides 0 and 1 reaches throw null, which throws a
                // NullPointerException.
                throw null;
        }
    }
}
