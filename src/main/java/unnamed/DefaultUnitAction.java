/*
 * Supplies shared zero-argument Kotlin callbacks that do nothing but return Unit; the cached ZERO
 * and ONE instances differ only in the index that invoke switches on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultUnitAction extends Lambda implements Function0 {
    public final int index;
    public static final DefaultUnitAction ZERO;
    public static final DefaultUnitAction ONE;

    public DefaultUnitAction(final int index) {
        super(0);
        this.index = index;
    }

    static {
        ZERO = new DefaultUnitAction(0);
        ONE = new DefaultUnitAction(1);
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
                // Any index other than 0 or 1 reaches throw null, which throws a
                // NullPointerException.
                throw null;
        }
    }
}
