package app.download;

import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while background work (Rx, okdownload, okhttp) goes on in real time. */
public final class Waiting {
    private Waiting() {
    }

    /**
     * Starts okdownload's provider for this test's application, as the system does at a process
     * start; OkDownload then builds its singleton afresh, which one JVM keeps across tests.
     */
    public static void startOkDownload() throws ReflectiveOperationException {
        java.lang.reflect.Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Waits until this many downloads have ended in this test (DownloadListener2 tells each end by
     * its broadcast), so that none ends in the next test: okdownload's threads outlive a test.
     */
    public static void untilEnded(int count) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getIntExtra("state", 0) == 3).count() == count);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
