/*
 * Receives the HEAD response that DownloadListAdapter issues for an entry of unknown size. It
 * writes the Content-Length into that entry and posts DownloadRefreshRunnable to the fragment's
 * activity so the list redraws on the UI thread.
 */
package app.download2;

import java.io.IOException;

import app.data.model.DownloadEntry;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSizeCallback implements okhttp3.Callback {
    public final DownloadListAdapter adapter;
    public final DownloadEntry item;

    public ItemSizeCallback(DownloadListAdapter downloadListAdapter, DownloadEntry downloadEntry) {
        this.adapter = downloadListAdapter;
        this.item = downloadEntry;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }
        // OkHttp header lookup ignores case, so this matches Content-Length.
        String contentLength = response.headers().get("content-length");
        // The body is closed even for a HEAD response, which releases the connection back to the
        // client.
        okhttp3.ResponseBody body = response.body();
        if (body != null) {
            body.close();
        }
        // A missing header leaves the size unchanged. parseLong throws NumberFormatException on a
        // non-numeric value, on OkHttp's callback thread.
        if (contentLength != null) {
            this.item.size = Long.parseLong(contentLength);
            // The entry is changed on this thread and the redraw that reads it is posted
            // afterwards. requireActivity throws if the fragment is detached by then.
            this.adapter.fragment.requireActivity().runOnUiThread(new DownloadRefreshRunnable(this));
        }
    }
}
