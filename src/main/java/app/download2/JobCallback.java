/*
 * OkHttp callback for the job submission, which passes the reply's data.job_id to checkJob to
 * start status polling. A transport failure goes through notifyFailure. A parsing error clears the
 * busy flag and reports to the listener directly, with the same effect.
 */
package app.download2;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JobCallback
    implements okhttp3.Callback {

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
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
                String resStr = body.string();
                // A reply that lacks data or job_id makes the JSON getters throw, so the catch
                // reports an error instead of starting to poll.
                String jobId = (new JSONObject(resStr)).getJSONObject("data").getString("job_id");
                Intrinsics.checkExpressionValueIsNotNull(jobId, "jobId");
                fetcher.checkJob(videoUrl, jobId);
                return;
            }
            // A null body throws here and is caught below just like a parse error, so the final
            // throw is not reached.
            Intrinsics.throwNpe();
        } catch (Exception e) {
            e.printStackTrace();
            // busy has to be cleared, because fetch returns early while it is set and would
            // otherwise ignore every later request.
            fetcher.busy = false;
            fetcher.listener.handleError(videoUrl);
            return;
        }
        throw null;
    }

    public final VideoInfoFetcher fetcher;
    public final String videoUrl;

    public JobCallback(VideoInfoFetcher fetcher, String videoUrl) {
        this.fetcher = fetcher;
        this.videoUrl = videoUrl;
    }
}
