/*
 * RxJava consumer that replaces the fragment's entry list with each emitted list, then adds the
 * native ad entry and redraws the whole adapter.
 */
package app.download2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListUpdateConsumer<T> implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // Clearing before addAll makes each emission a full replacement rather than an append. The
        // ad is added after the refill, so the clear does not remove it.
        DownloadListFragment.entriesOf(owner).clear();
        List entries = DownloadListFragment.entriesOf(owner);
        Intrinsics.checkExpressionValueIsNotNull(list, "list");
        entries.addAll(list);
        DownloadListFragment.addNativeAdFor(owner);
        DownloadListFragment.progressAdapterOf(owner).notifyDataSetChanged();
    }

    public final DownloadListFragment owner;

    public ListUpdateConsumer(DownloadListFragment fragment) {
        owner = fragment;
    }
}
