/*
 * OkHttp callback for the warm-up request that VideoInfoFetcher.fetch sends. A transport failure
 * reports the video as failed. Any response, whatever its HTTP status, is closed and leads on to
 * the job submission.
 */
package app.download2;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ClosingCallback
    implements okhttp3.Callback {

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A null call or exception throws, in the manner of Kotlin's non-null parameter checks.
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (e != null) {
            e.printStackTrace();
            fetcher.notifyFailure(videoUrl);
            return;
        } else {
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
        // The body is closed without being read, because only the arrival of a reply matters here.
        // Closing it releases the connection.
        okhttp3.ResponseBody body = response.body();
        if (body != null) {
            body.close();
        }
        // This runs on OkHttp's callback thread, not on the main thread.
        fetcher.submitJob(videoUrl);
    }

    public final VideoInfoFetcher fetcher;
    public final String videoUrl;

    public ClosingCallback(VideoInfoFetcher fetcher, String videoUrl) {
        this.fetcher = fetcher;
        this.videoUrl = videoUrl;
    }
}
