/*
 * Fetches a video's format data from a crawler API in four asynchronous steps. fetch sends a
 * warm-up GET to the API root; ClosingCallback then calls submitJob to POST a crawler job;
 * JobCallback passes the returned job ID to checkJob; and InfoCallback hands each status reply to
 * handleJobState, which checks again every three seconds while the job is active. The busy flag
 * allows only one such chain at a time, and completed results are cached by video URL. OkHttp
 * callbacks run off the main thread, while retries are posted to the main looper.
 */
package app.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.util.BrowserUtils;
import app.util2.UrlUtils;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import kotlin.text.Regex;

public final class VideoInfoFetcher {

    /**
     * Sends one status-check GET for a job, with the job ID placed directly in the query string.
     * Repeated polling comes from handleJobState posting InfoRetryTask, not from this method.
     */
    public final void checkJob(String videoUrl, String jobId) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url((new StringBuilder()).append(apiAddress).append("/v1/check?type=crawler&job_id=").append(jobId).toString());
        // Each header replaces any earlier value of the same name.
        requestBuilder.header("Content-Type", "application/json; charset=utf-8");
        requestBuilder.header("Origin", "https://keepvid.pro");
        // The Referer carries the raw video URL after the fixed query prefix.
        String referer = (new StringBuilder()).append("https://keepvid.pro/download?video=").append(videoUrl).toString();
        requestBuilder.header("Referer", referer);
        // OkHttp rejects a request body for GET, so null is required here.
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new InfoCallback(this, videoUrl, jobId));
    }

    /**
     * Returns true when the URL's domain matches one of five fixed patterns. matches needs the
     * whole domain string to match, so a host with extra labels in front does not match. A null
     * URL throws.
     */
    public final boolean isSupportedUrl(String url) {
        if (url != null) {
            String domain = UrlUtils.getDomainName(url);
            Intrinsics.checkExpressionValueIsNotNull(domain, "Utils.getDomainName(url)");
            if (new Regex("vimeo.com").matches(domain) || new Regex("espn.com").matches(domain) || new Regex("liveleak.com").matches(domain) || new Regex("lynda.com").matches(domain))
                return true;
            return new Regex("bilibili.com").matches(domain);
        } else {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        }
    }

    /**
     * Builds a JSON body with type set to crawler and params.video_url set to the video URL, and
     * posts it to the job endpoint. The reply goes to JobCallback.
     */
    public final void submitJob(String videoUrl) {
        try {
            JSONObject job = new JSONObject();
            job.put("type", "crawler");
            JSONObject params = new JSONObject();
            params.put("video_url", videoUrl);
            job.put("params", params);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String json = job.toString();
            // Without a charset in the media type, the default one is used and appended to it.
            Charset charset = Util.UTF_8;
            // Here the parsed type already names utf-8, so a charset is found and the inner branch
            // does not run.
            if (mediaType != null) {
                charset = mediaType.charset((Charset) null);
                if (charset == null) {
                    charset = Util.UTF_8;
                    mediaType = MediaType.parse((new StringBuilder("")).append(mediaType).append("; charset=utf-8").toString());
                }
            }
            // The JSON is encoded in the same charset that the media type declares, so the bytes
            // and the header agree.
            RequestBody body = RequestBody.create(mediaType, json.getBytes(charset));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(apiAddress + "/v1/job");
            requestBuilder.header("Content-Type", "application/json; charset=utf-8");
            requestBuilder.header("Origin", "https://keepvid.pro");
            String referer = (new StringBuilder("")).append("https://keepvid.pro/download?video=").append(videoUrl).toString();
            requestBuilder.header("Referer", referer);
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            Call call = client.newCall(request);
            call.enqueue(new JobCallback(this, videoUrl));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Picks the next step from data.state. completed caches and delivers the data, active
     * schedules another check, and any other state ends the chain with an error. busy is cleared
     * only when the chain ends, not on a retry.
     */
    public final void handleJobState(String videoUrl, String jobId, JSONObject data) {
        try {
            // A missing state field throws JSONException, which is rethrown to InfoCallback's
            // catch and reported as a failure there.
            String state = data.getString("state");
            if ("completed".equals(state)) {
                busy = false;
                // The cache key is the video URL, so a later fetch of the same URL is answered
                // from here without any request.
                cache.put(videoUrl, data);
                listener.handleResponse(data, videoUrl);
                return;
            }
            if ("active".equals(state)) {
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

    /**
     * A video fetched before is answered from the cache at once. Otherwise, unless a fetch is
     * under way, the API is called: any reply to its first request submits the job.
     */
    public final void fetch(String videoUrl) {
        // A cache hit is answered even while another chain is busy, and it leaves the flag
        // untouched.
        JSONObject cached = cache.get(videoUrl);
        if (cached != null) {
            listener.handleResponse(cached, videoUrl);
            return;
        }
        // An uncached fetch that arrives during a running chain is dropped, and its URL gets
        // neither a response nor an error.
        if (busy) {
            return;
        }
        // busy is set before the call is enqueued, so any fetch made while this request is in
        // flight is ignored.
        busy = true;
        client.newCall(new Request.Builder().url(apiAddress + "/").build()).enqueue(new ClosingCallback(this, videoUrl));
    }

    /**
     * The shared failure path for the callbacks. busy is cleared before the listener runs, so
     * handleError may start a new fetch.
     */
    public final void notifyFailure(String url) {
        busy = false;
        listener.handleError(url);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set while a video's formats are being fetched, and cleared on every ending.
     */
    public boolean busy;
    public final Context context;
    public final ResponseCallback listener;
    /**
     * Gains one entry for each completed video URL and is never cleared in this class.
     */
    public final HashMap<String, JSONObject> cache;
    public final OkHttpClient client;
    /** Where the crawler API is: the crawler API setting. */
    public final String apiAddress;
    /**
     * Bound to the main looper, so retry checks are started from the main thread.
     */
    public final Handler handler;

    public VideoInfoFetcher(Context context, ResponseCallback listener) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        }
        this.context = context;
        this.listener = listener;
        cache = new HashMap<>();
        // Read once, at construction; a later change to the setting affects only fetchers built
        // afterwards.
        apiAddress = BrowserUtils.getAppComponent(context).userPreferencesProvider.get().getCrawlerApi();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each time out after 60 seconds, and a timeout reaches the
        // callbacks through onFailure.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(httpClient, "builder.build()");
        client = httpClient;
        handler = new Handler(Looper.getMainLooper());
    }
}
