/*
 * Robolectric tests of the browser's video and download sheets, run against a local TestServer
 * that serves pages and files, and a CrawlerServer whose URL is set as the crawler API. Each test
 * builds a MainActivity and triggers the video info fetcher, handleResponse or the tab WebView's
 * download listener. It then finds the resulting sheet fragment by its tag ("formats", "videos" or
 * "app") and reads its entries and laid-out rows. Downloads are checked by counting stored entries
 * with DownloadsRepository.getDownloads for status numbers 1 and 3, and by reading the files
 * written into the download folder. setUp must run first, because it points the settings at the
 * test servers and clears the shared task registry.
 */
package app.history;

import android.Manifest;
import android.app.Application;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.model.DownloadEntry;
import app.database.downloads.DownloadsRepository;
import app.download.TestServer;
import app.download.Texts;
import app.download.Waiting;
import app.download2.TaskRegistry;
import app.preference.AdvancedSettings;
import app.util.BrowserUtils;
import crawler.CrawlerServer;
import mn.ikhgur.khotoch.MainActivity;
import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;

import static app.download2.DownloadListFragment.entriesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSheetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdvancedSettings settings = BrowserUtils.getAppComponent(app).userPreferencesProvider.get();
    private final DownloadsRepository downloads = BrowserUtils.getAppComponent(app).downloadsRepositoryProvider.get();
    private TestServer server;
    private CrawlerServer crawler;

    @Before
    public void setUp() throws Exception {
        Waiting.startOkDownload();
        server = new TestServer();
        crawler = new CrawlerServer();
        // The crawler API setting points at the local CrawlerServer before any MainActivity is
        // built. aFailedJobOrAnUnreachableApiReportsAnErrorOnceAndClearsBusy later overrides it
        // with an address nobody answers.
        settings.setCrawlerApi(crawler.url());
        // Finished files land in a "saved" folder under the app's external files directory, and
        // filesCaughtOnThePageWaitInTheListAndTheSelectedOnesDownload reads them back from there.
        settings.setDownloadLocation(new File(app.getExternalFilesDir(null), "saved").getPath());
        // Registers 1000 blocks, with 800 free and 800 available, for the external files
        // directory, so a free-space query there does not see it as full.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 800, 800);
        // Read and write storage permissions are granted to the shadow application before any
        // download starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // TaskRegistry.getInstance hands back one shared registry, so tasks left by an earlier
        // test are cleared here.
        TaskRegistry.getInstance().tasks.clear();
    }

    @After
    public void tearDown() {
        // setUp opens new servers for every test, so both are closed after each one.
        server.close();
        crawler.close();
    }

    private MainActivity browser() {
        // setup() drives the activity through create, start and resume, and the idle round
        // afterwards lets work it posted run before the test touches it.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiting.idle();
        return browser;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T sheet(MainActivity browser, String tag) {
        // Waits until a fragment with the tag is attached, then idles once more before handing it
        // back. The cast is unchecked, so a fragment of another type fails with ClassCastException
        // only where the caller assigns it.
        Waiting.until(() -> browser.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Waiting.idle();
        return (T) browser.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView rows(Fragment sheet) {
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        // A RecyclerView creates child views only once it is laid out, so Texts.laidOut runs
        // before callers use getChildAt.
        Texts.laidOut(list);
        return list;
    }

    /**
     * Keeps the entries' order, so results can be compared with an ordered List.of.
     */
    private static List<String> names(List<DownloadEntry> entries) {
        List<String> names = new ArrayList<>();
        for (DownloadEntry entry : entries) {
            names.add(entry.fileName);
        }
        return names;
    }

    @Test
    public void theCrawledFormatsOpenInTheSheetWithTheirSizesAndOneDownloads() {
        server.serve("/hd.mp4", "v".repeat(1000));
        server.serve("/silent.mp4", "s".repeat(700));
        server.serve("/song.mp3", "a".repeat(500));
        // The page has a title, a 125-second duration and two video sources: hd.mp4 declares a
        // video and an audio codec, silent.mp4 only a video codec. Of its two links, only song.mp3
        // is a media file.
        String page = server.serve("/watch.html", "<html><head><title>Big Show</title><meta property=\"video:duration\" content=\"125\"></head><body>"
                + "<video height=\"720\"><source src=\"/hd.mp4\" type='video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"'>"
                + "<source src=\"/silent.mp4\" type='video/mp4; codecs=\"avc1.64001F\"'></video>"
                + "<a href=\"/song.mp3\">song</a> <a href=\"/about.html\">about</a></body></html>");
        MainActivity browser = browser();
        browser.videoInfoFetcher.fetch(page);
        FormatSelectFragment formats = sheet(browser, "formats");
        // The first name joins the title, the height 720 with a "p", and the extension. The
        // audio-less source and the HTML link are absent, and the mp3 takes the bare title.
        assertEquals(List.of("Big Show720p.mp4", "Big Show.mp3"), names(formats.getEntries()));
        // 125 seconds is 2 minutes and 5 seconds, shown as "02:05".
        assertEquals("02:05", ((TextView) formats.getView().findViewById(R.id.tvDuration)).getText().toString());
        RecyclerView list = rows(formats);
        // Row 0 is the hd.mp4 format, whose 1000-byte body must be shown as Android's Formatter
        // writes it.
        assertEquals(Formatter.formatFileSize(app, 1000), ((TextView) list.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());
        assertFalse(browser.videoInfoFetcher.busy);

        // Tapping the download icon on row 1, the mp3, must produce exactly one status 3 entry,
        // named after the format and recording the page as its website URL.
        list.getChildAt(1).findViewById(R.id.iv_download).performClick();
        Waiting.until(() -> downloads.getDownloads(3).blockingGet().size() == 1);
        assertEquals("Big Show.mp3", downloads.getDownloads(3).blockingGet().get(0).fileName);
        assertEquals(page, downloads.getDownloads(3).blockingGet().get(0).websiteUrl);
    }

    @Test
    public void formatsWithoutAudioDuplicatesAndNonMediaAreLeftOutAndUnknownSizesAreAsked() throws Exception {
        server.serve("/a.mp4", "a".repeat(2048));
        // Six formats: a.mp4 with a height; a.mp4 again without one; b.mp4 and c.mp4, both 900
        // bytes with no height; d.mp4, whose audio codec is "none"; and an html entry.
        JSONObject data = new JSONObject("{\"title\":\"T\",\"formats\":["
                + "{\"ext\":\"mp4\",\"url\":\"" + server.url("/a.mp4") + "\",\"height\":360},"
                + "{\"ext\":\"mp4\",\"url\":\"" + server.url("/a.mp4") + "\"},"
                + "{\"ext\":\"mp4\",\"url\":\"" + server.url("/b.mp4") + "\",\"filesize\":900},"
                + "{\"ext\":\"mp4\",\"url\":\"" + server.url("/c.mp4") + "\",\"filesize\":900},"
                + "{\"ext\":\"mp4\",\"url\":\"" + server.url("/d.mp4") + "\",\"acodec\":\"none\"},"
                + "{\"ext\":\"html\",\"url\":\"" + server.url("/page") + "\"}]}");
        MainActivity browser = browser();
        browser.handleResponse(data, "https://example.com/watch");
        FormatSelectFragment formats = sheet(browser, "formats");
        // Only two survive: the 360p a.mp4, and b.mp4 named just "T.mp4". The repeated a.mp4 URL,
        // c.mp4, the audio-less d.mp4 and the html entry are left out.
        assertEquals(List.of("T360p.mp4", "T.mp4"), names(formats.getEntries()));
        assertEquals(server.url("/b.mp4"), formats.getEntries().get(1).url);
        // The a.mp4 format gives no filesize, so its row's size must fill in later with the 2048
        // bytes the server actually serves.
        TextView size = rows(formats).getChildAt(0).findViewById(R.id.tv_size);
        Waiting.until(() -> size.getText().toString().equals(Formatter.formatFileSize(app, 2048)));
    }

    @Test
    public void anActiveJobIsPolledAgainAndACachedOneAnswersAtOnce() {
        server.serve("/clip.mp4", "c".repeat(100));
        String page = server.serve("/slow.html", "<title>Slow</title><video src=\"/clip.mp4\"></video>");
        // Responses are held back 1500 ms, so the fetch is still busy right after it starts.
        server.delayMillis = 1500;
        MainActivity browser = browser();
        browser.videoInfoFetcher.fetch(page);
        assertTrue(browser.videoInfoFetcher.busy);
        // Five idle rounds do not reach the delayed answer, so no formats sheet may exist yet.
        for (int i = 0; i < 5; i++) {
            Waiting.idle();
        }
        assertNull(browser.getSupportFragmentManager().findFragmentByTag("formats"));
        // Advancing the main looper 3 seconds, past the delay, lets the pending job finish so the
        // sheet opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sheet(browser, "formats");
        // commitNow removes the sheet at once. Fetching the same page again must bring it back
        // after a single idle round, even though the 1500 ms delay is still set.
        browser.getSupportFragmentManager().beginTransaction().remove(browser.getSupportFragmentManager().findFragmentByTag("formats")).commitNow();
        browser.videoInfoFetcher.fetch(page);
        Waiting.idle();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag("formats") != null);
    }

    @Test
    public void aFailedJobOrAnUnreachableApiReportsAnErrorOnceAndClearsBusy() {
        MainActivity browser = browser();
        // /missing.html was never served, so this job fails.
        browser.videoInfoFetcher.fetch(server.url("/missing.html"));
        assertErrorShownOnce(browser);

        // Port 1 on the loopback address serves as an API that does not answer, and a new browser
        // is built after the setting changes.
        settings.setCrawlerApi("http://127.0.0.1:1");
        MainActivity offline = browser();
        offline.videoInfoFetcher.fetch("https://vimeo.com/1");
        assertErrorShownOnce(offline);
    }

    private void assertErrorShownOnce(MainActivity browser) {
        String error = app.getString(R.string.formats_error);
        Waiting.until(() -> Texts.shown(browser).contains(error));
        // Extra idle rounds after the first message give a second report time to appear before the
        // messages are counted.
        for (int i = 0; i < 5; i++) {
            Waiting.idle();
        }
        assertEquals(1, Texts.shown(browser).stream().filter(error::equals).count());
        assertFalse(browser.videoInfoFetcher.busy);
    }

    @Test
    public void theVideoButtonAsksTheApiOnlyForSupportedSites() {
        MainActivity browser = browser();
        assertTrue(browser.videoInfoFetcher.isSupportedUrl("https://vimeo.com/1"));
        assertTrue(browser.videoInfoFetcher.isSupportedUrl("https://www.bilibili.com/video/1"));
        assertFalse(browser.videoInfoFetcher.isSupportedUrl("https://notvimeo.com/1"));
        // On a facebook.com video page, tapping the button opens the "app" sheet. On example.com,
        // with nothing caught, it shows the no_videos message instead.
        browser.getTab().webView.loadUrl("https://www.facebook.com/video");
        browser.fab.performClick();
        sheet(browser, "app");
        browser.getTab().webView.loadUrl("https://example.com/");
        browser.fab.performClick();
        Waiting.idle();
        assertTrue(Texts.shown(browser).contains(app.getString(R.string.no_videos)));
    }

    /** The tab's WebView starts these downloads through the listener the app gave it; then the button is tapped. */
    private static DownloadListFragment caught(MainActivity browser, String... urls) {
        WebView view = browser.getTab().webView;
        for (String url : urls) {
            // The arguments are URL, user agent, content disposition, MIME type and content
            // length; -1 leaves the length unknown, and the tests later wait for the sizes to be
            // looked up.
            shadowOf(view).getDownloadListener().onDownloadStart(url, "", null, null, -1);
        }
        browser.fab.performClick();
        return sheet(browser, "videos");
    }

    @Test
    public void filesCaughtOnThePageWaitInTheListAndTheSelectedOnesDownload() throws Exception {
        String one = server.serve("/one.mp4", "1".repeat(300));
        String two = server.serve("/two.zip", "2".repeat(400));
        MainActivity browser = browser();
        DownloadListFragment sheet = caught(browser, one, two);
        RecyclerView list = rows(sheet);
        for (int row = 0; row < 2; row++) {
            TextView size = list.getChildAt(row).findViewById(R.id.tv_size);
            // Row 0 expects 300 bytes and row 1 expects 300 + 100 = 400, matching one.mp4 and
            // two.zip.
            long bytes = 300 + 100 * row;
            Waiting.until(() -> size.getText().toString().equals(Formatter.formatFileSize(app, bytes)));
            // With two entries, every row shows its checkbox.
            assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.tv_checkbox).getVisibility());
        }
        // downloadAll marks both entries checked, and dropSelected then starts the checked ones.
        sheet.getView().findViewById(R.id.downloadAll).performClick();
        assertTrue(sheet.getEntries().get(0).checked && sheet.getEntries().get(1).checked);
        // A 1000 ms delay keeps both downloads at status 1 long enough for a freshly built
        // ProgressActivity to list them, before they reach status 3.
        server.delayMillis = 1000;
        sheet.getView().findViewById(R.id.dropSelected).performClick();
        Waiting.until(() -> downloads.getDownloads(1).blockingGet().size() == 2);
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        Waiting.idle();
        assertEquals(2, entriesOf(screen.getProgressFragment()).size());
        Waiting.until(() -> downloads.getDownloads(3).blockingGet().size() == 2);
        // Both files land in the configured folder, under the names from their URLs and with their
        // full bodies.
        File folder = new File(settings.getDownloadLocation());
        assertEquals("1".repeat(300), Files.readString(new File(folder, "one.mp4").toPath()));
        assertEquals("2".repeat(400), Files.readString(new File(folder, "two.zip").toPath()));
    }

    @Test
    public void anotherPageStartsWithNothingCaught() {
        MainActivity browser = browser();
        caught(browser, server.serve("/one.mp4", "1"));
        WebView view = browser.getTab().webView;
        // Completing the first page's load callbacks and loading another URL must drop what was
        // caught, so the button then reports no_videos.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(server.url("/next.html"));
        Waiting.idle();
        browser.fab.performClick();
        Waiting.idle();
        assertTrue(Texts.shown(browser).contains(app.getString(R.string.no_videos)));
    }

    @Test
    public void aLoneEntryDownloadsWithoutBeingSelected() {
        String one = server.serve("/one.mp4", "1".repeat(300));
        MainActivity browser = browser();
        DownloadListFragment sheet = caught(browser, one);
        // With one entry, the options row is hidden and dropSelected is shown, and tapping it
        // downloads the entry even though it was never checked.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.optionsContainer).getVisibility());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.dropSelected).getVisibility());
        assertFalse(sheet.getEntries().get(0).checked);
        sheet.getView().findViewById(R.id.dropSelected).performClick();
        Waiting.until(() -> downloads.getDownloads(3).blockingGet().size() == 1);
    }
}
