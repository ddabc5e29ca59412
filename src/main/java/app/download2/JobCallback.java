package app.download2;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the reply to a job submission and starts polling with the returned job id.
 */
public final class JobCallback
    implements okhttp3.Callback {

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (e != null) {
            downloader.notifyFailure(videoUrl);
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
                // The job id is read from data.job_id; if it is missing, the catch reports an
                // error.
                String jobId = (new JSONObject(resStr)).getJSONObject("data").getString("job_id");
                VideoInfoFetcher fetcher = downloader;
                String url = videoUrl;
                Intrinsics.checkExpressionValueIsNotNull(jobId, "jobId");
                fetcher.checkJob(url, jobId);
                return;
            }
            Intrinsics.throwNpe();
        } catch (Exception e) {
            e.printStackTrace();
            VideoInfoFetcher fetcher = downloader;
            String url = videoUrl;
            // This has the same effect as notifyFailure: clear busy, then report the error.
            fetcher.busy = false;
            fetcher.listener.handleError(url);
            return;
        }
        throw null;
    }

    public final VideoInfoFetcher downloader;
    public final String videoUrl;

    public JobCallback(VideoInfoFetcher downloader, String videoUrl) {
        this.downloader = downloader;
        this.videoUrl = videoUrl;
    }
}
