/*
 * A no-argument function that does nothing and returns Unit; both variants behave alike, and two
 * shared instances are kept for reuse.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UnitAction extends Lambda implements Function0 {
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
                // Only variants 0 and 1 are accepted, and any other throws NullPointerException
                // when invoked.
                throw null;
        }

        return result;
    }

    public final int variant;
    /**
     * Shared instances, so callers need not build new ones.
     */
    public static final UnitAction INSTANCE_ZERO = new UnitAction(0);
    public static final UnitAction INSTANCE_ONE = new UnitAction(1);

    public UnitAction(int variant) {
        super(0);
        this.variant = variant;
    }
}
