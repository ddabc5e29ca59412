/*
 * A no-argument function with no effect that only returns Unit; variants 0 and 1 act the same, and
 * a shared instance exists for each.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UnitFunction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        Unit result;
        switch(this.variant) {
            case 0:
                result = Unit.INSTANCE;
                break;
            case 1:
                result = Unit.INSTANCE;
                break;
            default:
                // A variant other than 0 or 1 throws NullPointerException on invoke.
                throw null;
        }

        return result;
    }

    public final int variant;
    /**
     * Prebuilt instances that callers can reuse instead of constructing new ones.
     */
    public static final UnitFunction INSTANCE_ZERO = new UnitFunction(0);
    public static final UnitFunction INSTANCE_ONE = new UnitFunction(1);

    public UnitFunction(int variant) {
        super(0);
        this.variant = variant;
    }
}
