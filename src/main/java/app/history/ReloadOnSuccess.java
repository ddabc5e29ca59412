/*
 * Consumer that saves the owner's entry to the owner's repository when the result is true; false
 * does nothing.
 */
package app.history;


import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadOnSuccess<T> implements Consumer<Boolean> {
    public final HistoryEntryHolder owner;

    public ReloadOnSuccess(HistoryEntryHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Boolean success) {
        // A null result throws here instead of on unboxing below.
        Intrinsics.checkExpressionValueIsNotNull(success, "success");
        if (success) {
            this.owner.repository.save(this.owner.entry);
        }
    }
}
