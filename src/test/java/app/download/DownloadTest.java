/*
 * Robolectric tests drive the browser's download path against a local TestServer. They cover a
 * link followed on the sniffed site, a WebView download, a refused permission, an unusable folder,
 * stream naming and the downloads repository. Before MainActivity is built, setUp restarts
 * okdownload, points the download location into the app's external files, gives the shadowed
 * storage free space and empties the task registry. Results are read from repository rows by
 * status, the task registry, the files written and the reload broadcast. Background work runs in
 * real time, so the tests poll through Waiting until the expected rows appear.
 */
package app.download;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.browser.core.view.CurrentPage;
import app.data.model.DownloadEntry;
import app.database.downloads.DownloadsRepository;
import app.download2.TaskRegistry;
import app.preference.AdvancedSettings;
import app.util.BrowserUtils;
import mn.ikhgur.khotoch.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * aRefusedPermissionDropsTheDownload compares the requested permissions against this array, in
     * this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;
    private MainActivity browser;
    private DownloadsRepository downloads;
    private AdvancedSettings settings;

    @Before
    public void setUp() throws Exception {
        // Runs first, so that a fresh okdownload instance serves this test rather than one left by
        // an earlier test.
        Waiting.startOkDownload();
        server = new TestServer();
        downloads = BrowserUtils.getAppComponent(app).downloadsRepositoryProvider.get();
        settings = BrowserUtils.getAppComponent(app).userPreferencesProvider.get();
        settings.setDownloadLocation(new File(app.getExternalFilesDir(null), "saved").getPath());
        // The storage has room, as a phone's has; okdownload checks before it writes.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 800, 800);
        // Tasks left by an earlier test would break the size and isEmpty checks on the registry.
        TaskRegistry.getInstance().tasks.clear();
        browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiting.idle();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private List<DownloadEntry> rows(int status) {
        return downloads.getDownloads(status).blockingGet();
    }

    /**
     * Searches every broadcast the app has sent so far for the download action with reload set to
     * true.
     */
    private boolean reloadSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("mn.ikhgur.khotoch.download.broadcast".equals(intent.getAction()) && intent.getBooleanExtra("reload", false)) {
                return true;
            }
        }
        return false;
    }

    private WebView pageOnSniffedSite() {
        CurrentPage page = browser.getTab();
        // Puts the tab on CurrentPage.SNIFFED_SITE, so links followed afterwards go through that
        // site's rules.
        page.webView.loadUrl("https://" + CurrentPage.SNIFFED_SITE + "/download");
        return page.webView;
    }

    private boolean follow(WebView view, String url) {
        // Calls the client as a link click would; true means the client took the URL and the page
        // does not load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void aSniffedVideoLinkDownloadsIntoTheFolderAndItsRowMovesToFinished() {
        shadowOf(app).grantPermissions(STORAGE);
        // Ten characters repeated 5000 times gives the 50000 bytes that the file length and row
        // size are checked against.
        String url = server.serve("/clip.mp4", "0123456789".repeat(5000));
        assertTrue(follow(pageOnSniffedSite(), url));
        assertEquals(1, TaskRegistry.getInstance().tasks.size());
        assertTrue(reloadSent());
        Waiting.until(() -> rows(3).size() == 1);
        DownloadEntry row = rows(3).get(0);
        assertEquals("clip.mp4", row.fileName);
        // The .mp4 link is stored with file type 3, the type the other tests also pass for
        // clip.mp4.
        assertEquals(3, row.fileType);
        assertEquals(50000, new File(settings.getDownloadLocation(), "clip.mp4").length());
        assertEquals(50000, row.size);
        assertTrue(rows(1).isEmpty());
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
    }

    @Test
    public void aWebViewDownloadJoinsThePageAndWaitsThere() {
        shadowOf(app).grantPermissions(STORAGE);
        String url = server.serve("/notes.txt", "hello");
        CurrentPage page = browser.getTab();
        // Length 5 and text/plain; the entry waits in page.entries with type 5 and HOME as its
        // website, and no task or row is made.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", null, "text/plain", 5);
        assertEquals(1, page.entries.size());
        assertEquals(5, page.entries.get(0).fileType);
        assertEquals(mn.ikhgur.khotoch.browser.activity.BrowserActivity.HOME, page.entries.get(0).websiteUrl);
        Waiting.idle();
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
        assertTrue(rows(1).isEmpty());
    }

    @Test
    public void aRefusedPermissionDropsTheDownload() {
        String url = server.serve("/clip.mp4", "video");
        // No permission was granted in this test, so the handler requests the storage pair instead
        // of starting.
        browser.downloadHandler.downloadWithPermission(browser, new DownloadEntry("clip.mp4", url, "", 3, 1L));
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(browser).getLastRequestedPermission().requestedPermissions));
        // Request code 1 with both permissions denied.
        browser.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Waiting.idle();
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
        assertTrue(rows(1).isEmpty());
    }

    @Test
    public void anUnusableFolderShowsTheMessageAndStoresNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File notAFolder = new File(app.getExternalFilesDir(null), "file");
        // A plain file at the download location, which the handler must refuse as a folder.
        assertTrue(notAFolder.createNewFile());
        settings.setDownloadLocation(notAFolder.getPath());
        browser.downloadHandler.downloadWithPermission(browser, new DownloadEntry("clip.mp4", server.url("/clip.mp4"), "", 3, 1L));
        Waiting.idle();
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
        assertTrue(rows(1).isEmpty());
        assertTrue(Texts.shown(browser).contains("The download folder can't be used"));
    }

    @Test
    public void aStreamIsTakenOnceAndNamedFromItsTitleAndType() {
        shadowOf(app).grantPermissions(STORAGE);
        server.serve("/googlevideo.com/videoplayback", "stream");
        // The server matches only the path; in the query, the title's slash becomes an underscore
        // and the mime type gives the extension, hence a_b.mp4.
        String stream = server.url("/googlevideo.com/videoplayback?title=a/b&mime=video/mp4");
        WebView view = pageOnSniffedSite();
        assertTrue(follow(view, stream));
        // Following the same stream again returns false, so only one download starts.
        assertFalse(follow(view, stream));
        Waiting.until(() -> rows(3).size() == 1);
        assertEquals("a_b.mp4", rows(3).get(0).fileName);
    }

    @Test
    public void onTheSniffedSiteOnlyFilesAreTakenAndOtherLinksGoNowhere() {
        shadowOf(app).grantPermissions(STORAGE);
        WebView view = pageOnSniffedSite();
        // On the sniffed site, an .html link and a link without an extension are both taken (true)
        // without creating a task.
        assertTrue(follow(view, server.url("/page.html")));
        assertTrue(follow(view, server.url("/about")));
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
        // Elsewhere the page follows its links itself.
        browser.getTab().webView.loadUrl("https://example.com/");
        // Once the page has left the sniffed site, even an .mp4 link is left to the page.
        assertFalse(follow(view, server.url("/clip.mp4")));
        assertTrue(TaskRegistry.getInstance().tasks.isEmpty());
    }

    @Test
    public void theDatabaseKeepsWhatItIsGiven() {
        DownloadEntry entry = new DownloadEntry("a.mp3", "https://example.com/a.mp3", "https://example.com/", 2, 7L);
        entry.path = "/music/";
        entry.status = 1;
        assertTrue(downloads.insert(entry).blockingGet());
        // Same URL as the stored entry but another name and id; findAll fills it in from the row
        // with id 7.
        DownloadEntry caught = new DownloadEntry("other.mp3", "https://example.com/a.mp3", "", 2, 99L);
        // No row has this URL, so it gets no stored path.
        DownloadEntry unknown = new DownloadEntry("b.mp3", "https://example.com/b.mp3", "", 2, 100L);
        downloads.findAll(Arrays.asList(caught, unknown)).blockingAwait();
        assertEquals(7L, caught.id);
        assertEquals("a.mp3", caught.fileName);
        assertEquals("/music/", caught.path);
        assertEquals("", unknown.path);
        entry.status = 3;
        entry.size = 42;
        assertTrue(downloads.update(entry).blockingGet());
        assertTrue(rows(1).isEmpty());
        assertEquals(42, rows(3).get(0).size);
        assertTrue(downloads.removeById(7L).blockingGet());
        // Removing the same id a second time reports false.
        assertFalse(downloads.removeById(7L).blockingGet());
        assertTrue(rows(3).isEmpty());
    }
}
