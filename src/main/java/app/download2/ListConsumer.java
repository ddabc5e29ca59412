/*
 * Rx consumer that receives a downloads list and hands it to a ListReplacer, which runs on the
 * fragment's activity UI thread so the adapter is touched only there.
 */
package app.download2;

import android.app.Activity;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ListConsumer<T> implements Consumer {

    public final FinishedFragment fragment;

    @Override
    public void accept(Object obj) {
        final List downloads = (List) obj;
        Activity activity = this.fragment.activity;
        // Throws an uninitialized-property error if the fragment's activity was never set.
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        activity.runOnUiThread(new ListReplacer(this, downloads));
    }

    public ListConsumer(FinishedFragment fragment) {
        this.fragment = fragment;
    }
}
