package app.download2;

/**
 * Posted with a delay so that the same job is checked again with the same id.
 */
public final class InfoRetryTask
    implements Runnable {

    @Override
    public final void run() {
        downloader.checkJob(videoUrl, jobId);
    }

    public final VideoInfoFetcher downloader;
    public final String videoUrl;
    public final String jobId;

    public InfoRetryTask(VideoInfoFetcher downloader, String videoUrl, String jobId) {
        this.downloader = downloader;
        this.videoUrl = videoUrl;
        this.jobId = jobId;
    }
}
