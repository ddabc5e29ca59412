/*
 * handleJobState posts this task while a job is still active, so that the status check runs again
 * on the main looper after the delay.
 */
package app.download2;

public final class InfoRetryTask
    implements Runnable {

    @Override
    public final void run() {
        // Starts a fresh check request, whose reply comes back through InfoCallback.
        fetcher.checkJob(videoUrl, jobId);
    }

    public final VideoInfoFetcher fetcher;
    public final String videoUrl;
    public final String jobId;

    public InfoRetryTask(VideoInfoFetcher fetcher, String videoUrl, String jobId) {
        this.fetcher = fetcher;
        this.videoUrl = videoUrl;
        this.jobId = jobId;
    }
}
