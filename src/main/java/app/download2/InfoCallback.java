/*
 * OkHttp callback for a job status check. It parses the data object of the reply and hands it,
 * with the video URL and job ID, to VideoInfoFetcher.handleJobState, which decides whether to
 * finish, retry or fail. A transport failure or a parsing error ends in notifyFailure, which
 * clears the busy flag.
 */
package app.download2;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class InfoCallback
    implements okhttp3.Callback {

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        // Unlike ClosingCallback, this callback does not log the IOException.
        if (e != null) {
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
        try {
            okhttp3.ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body into memory and closes it, so it can be called
                // only once.
                String resStr = body.string();
                // A reply without a data object makes getJSONObject throw, and the catch below
                // turns that into a failure report.
                JSONObject data = (new JSONObject(resStr)).getJSONObject("data");
                Intrinsics.checkExpressionValueIsNotNull(data, "data");
                // Exceptions thrown inside handleJobState, such as a missing state field, are also
                // caught below and reported as a failure.
                fetcher.handleJobState(videoUrl, jobId, data);
                return;
            }
            // A null body reaches throwNpe, and the catch below also catches that exception, so
            // this case too ends in notifyFailure. The trailing throw is not reached.
            Intrinsics.throwNpe();
        } catch (Exception e) {
            e.printStackTrace();
            fetcher.notifyFailure(videoUrl);
            return;
        }
        throw null;
    }

    public final VideoInfoFetcher fetcher;
    public final String videoUrl;
    public final String jobId;

    public InfoCallback(VideoInfoFetcher fetcher, String videoUrl, String jobId) {
        this.fetcher = fetcher;
        this.videoUrl = videoUrl;
        this.jobId = jobId;
    }
}
