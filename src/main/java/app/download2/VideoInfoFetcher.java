package app.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.util2.UrlUtils;
import h.d.b.h_2;

/**
 * Flow: submitJob posts the job, JobCallback gets its id, checkJob polls, and InfoCallback passes
 * the state to handleJobState. busy is cleared on every ending, either success or failure.
 */
public final class VideoInfoFetcher {

    /**
     * Sends a GET status check for jobId; the reply goes to InfoCallback.
     */
    public final void checkJob(String videoUrl, String jobId) {
        k.J.a_2 requestBuilder = new k.J.a_2();
        // jobId is appended as is, without URL encoding.
        requestBuilder.a((new StringBuilder()).append("https://v2api.keepvid.pro/v1/check?type=crawler&job_id=").append(jobId).toString());
        // Each header replaces any earlier value of the same name.
        k.B.a_2 headers = requestBuilder.c;
        headers.c("Content-Type", "application/json; charset=utf-8");
        headers.c("Content-Type");
        headers.a.add("Content-Type");
        headers.a.add("application/json; charset=utf-8".trim());
        headers.c("Origin", "https://keepvid.pro");
        headers.c("Origin");
        headers.a.add("Origin");
        headers.a.add("https://keepvid.pro".trim());
        // The video URL is appended to the Referer as is, without encoding.
        String referer = (new StringBuilder()).append("https://keepvid.pro/download?video=").append(videoUrl).toString();
        headers.c("Referer", referer);
        headers.c("Referer");
        headers.a.add("Referer");
        headers.a.add(referer.trim());
        requestBuilder.a("GET", null);
        k.J request = requestBuilder.a();
        k.i_2 call = client.a(request);
        ((k.I) call).a(new InfoCallback(this, videoUrl, jobId));
    }

    /**
     * Returns true only when the domain matches one of the five listed sites. A null url ends in
     * throw null.
     */
    public final boolean isSupportedUrl(String url) {
        if (url != null) {
            String domain = UrlUtils.getDomainName(url);
            h_2.a(domain, "Utils.getDomainName(url)");
            if ((new h.j.c_2("vimeo.com")).a(domain) || (new h.j.c_2("espn.com")).a(domain) || (new h.j.c_2("liveleak.com")).a(domain) || (new h.j.c_2("lynda.com")).a(domain))
                return true;
            return (new h.j.c_2("bilibili.com")).a(domain);
        } else {
            h_2.a("url");
            throw null;
        }
    }

    /**
     * Posts {"type":"crawler","params":{"video_url":...}} as UTF-8 JSON; JobCallback handles the
     * reply.
     */
    public final void submitJob(String videoUrl) {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("type", "crawler");
            JSONObject params = new JSONObject();
            params.put("video_url", videoUrl);
            jsonobject.put("params", params);
            k.E mediaType = k.E.b("application/json; charset=utf-8");
            String json = jsonobject.toString();
            // Without a charset in the media type, the default one is used and appended to it.
            Charset charset = k.a.e_2.i;
            if (mediaType != null) {
                charset = mediaType.a((Charset) null);
                if (charset == null) {
                    charset = k.a.e_2.i;
                    mediaType = k.E.b((new StringBuilder("")).append(mediaType).append("; charset=utf-8").toString());
                }
            }
            // The JSON is encoded with the charset resolved above, so the bytes match the declared
            // type.
            k.L body = k.L.a(mediaType, json.getBytes(charset));
            k.J.a_2 requestBuilder = new k.J.a_2();
            requestBuilder.a("https://v2api.keepvid.pro/v1/job");
            requestBuilder.c.d("Content-Type", "application/json; charset=utf-8");
            requestBuilder.c.d("Origin", "https://keepvid.pro");
            String referer = (new StringBuilder("")).append("https://keepvid.pro/download?video=").append(videoUrl).toString();
            requestBuilder.c.d("Referer", referer);
            requestBuilder.a("POST", body);
            k.J request = requestBuilder.a();
            k.i_2 call = client.a(request);
            ((k.I) call).a(new JobCallback(this, videoUrl));
        } catch (Throwable thrown) {
            // Checked exceptions from JSONObject are rethrown without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * "completed" caches the data and reports success, "active" polls again, and any other state
     * reports an error. A missing "state" throws to the caller.
     */
    public final void handleJobState(String videoUrl, String jobId, JSONObject data) {
        try {
            String state = data.getString("state");
            String logMessage = "state " + state;
            if ("completed".equals(state)) {
                busy = false;
                // The cache is keyed by video URL, and a later result replaces an earlier one.
                cache.put(videoUrl, data);
                listener.handleResponse(data, videoUrl);
                return;
            }
            if ("active".equals(state)) {
                logMessage = "active state " + state;
                // The job is still running: ask again in three seconds.
                handler.postDelayed(new InfoRetryTask(this, videoUrl, jobId), 3000L);
                return;
            }
            busy = false;
            listener.handleError(videoUrl);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void notifyFailure(String url) {
        busy = false;
        listener.handleError(url);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Cleared on every ending path shown here; nothing here sets it to true.
     */
    public boolean busy;
    public final Context context;
    public final ResponseCallback listener;
    public final HashMap<String, JSONObject> cache;
    public final k.G client;
    public final Handler handler;

    public VideoInfoFetcher(Context context, ResponseCallback responsecallback) {
        if (context == null) {
            h_2.a("context");
            throw null;
        }
        if (responsecallback == null) {
            h_2.a("listener");
            throw null;
        }
        this.context = context;
        listener = responsecallback;
        cache = new HashMap<>();
        k.G.a_2 builder = new k.G.a_2();
        // Three separate 60-second timeouts are set on the client.
        builder.x = k.a.e_2.a("timeout", 60L, TimeUnit.SECONDS);
        builder.z_2 = k.a.e_2.a("timeout", 60L, TimeUnit.SECONDS);
        builder.y = k.a.e_2.a("timeout", 60L, TimeUnit.SECONDS);
        k.G httpClient = new k.G(builder);
        h_2.a(httpClient, "builder.build()");
        client = httpClient;
        // The Handler uses the main looper, so delayed status checks start on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }
}
