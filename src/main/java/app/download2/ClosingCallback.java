package app.download2;

import java.io.IOException;

import h.d.b.h_2;

/**
 * The response content is ignored and the body is only closed. Any reply, whatever its status,
 * leads to submitting the job.
 */
public final class ClosingCallback
    implements k.j_2 {

    @Override
    public void a(k.i_2 call, IOException e) {
        if (call == null) {
            h_2.a("call");
            throw null;
        }
        if (e != null) {
            e.printStackTrace();
            downloader.notifyFailure(videoUrl);
            return;
        } else {
            h_2.a("e");
            throw null;
        }
    }

    @Override
    public void a(k.i_2 call, k.M response) {
        if (call == null) {
            h_2.a("call");
            throw null;
        }
        if (response == null) {
            h_2.a("response");
            throw null;
        }
        // Closing the body releases the connection before the next request starts.
        k.O body = response.g;
        if (body != null) {
            body.close();
        }
        downloader.submitJob(videoUrl);
    }

    public final VideoInfoFetcher downloader;
    public final String videoUrl;

    public ClosingCallback(VideoInfoFetcher downloader, String videoUrl) {
        this.downloader = downloader;
        this.videoUrl = videoUrl;
    }
}
