/*
 * Robolectric tests of ProgressActivity, the downloads screen with an in-progress tab and a
 * finished tab. Each test stores DownloadEntry rows through stored(), which serves each file's
 * ten-byte body from a TestServer and, for status 3, also writes the file into the download
 * folder. The test then opens the screen on a tab and drives its rows, popup menus, confirmation
 * dialogs and bottom navigation. Results are checked against the repository, the TaskRegistry
 * singleton and the files on disk. setUp resets the registry's tasks and badge counts, since the
 * same registry is shared across tests.
 */
package mn.ikhgur.khotoch.khotoch;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.data.model.DownloadEntry;
import app.database.downloads.DownloadsRepository;
import app.download.TestServer;
import app.download.Texts;
import app.download.Waiting;
import app.download2.DownloadListFragment;
import app.download2.FinishedFragment;
import app.download2.ProgressAdapter;
import app.download2.TaskRegistry;
import app.util.BrowserUtils;
import mn.ikhgur.khotoch.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadsRepository downloads;
    private TestServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        Waiting.startOkDownload();
        server = new TestServer();
        downloads = BrowserUtils.getAppComponent(app).downloadsRepositoryProvider.get();
        folder = new File(app.getExternalFilesDir(null), "saved");
        // mkdirs returns true only when it creates the folder, so the assertion needs a folder
        // that did not exist yet and gives stored() a place to write.
        assertTrue(folder.mkdirs());
        // Registers 800 available blocks out of 1000 for the external files directory.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 800, 800);
        TaskRegistry.getInstance().tasks.clear();
        // Badge counts live on the shared registry too, so they are reset to zero along with the
        // task list.
        TaskRegistry.getInstance().progressBadgeCount = 0;
        TaskRegistry.getInstance().finishedBadgeCount = 0;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private DownloadEntry stored(String name, int status, long id) throws IOException {
        // Each entry's URL serves the ten bytes "0123456789" under the entry's own name.
        DownloadEntry entry = new DownloadEntry(name, server.serve("/" + name, "0123456789"), "https://example.com/page", 3, id);
        // path holds the folder with a trailing slash.
        entry.path = folder.getPath() + "/";
        entry.status = status;
        entry.size = 10;
        // Only status 3 entries get a file on disk, the same ten bytes the server serves, so
        // finished rows have a real file to delete or rename. Status 1 entries start with none.
        if (status == 3) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write("0123456789".getBytes());
            }
        }
        // insert is awaited with blockingGet, so the row exists before the screen loads.
        downloads.insert(entry).blockingGet();
        return entry;
    }

    private ProgressActivity screen(int position) {
        // The "position" extra picks the starting tab; the tests use 0 for the in-progress list
        // and 1 for the finished list.
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class,
                new Intent(app, ProgressActivity.class).putExtra("position", position)).setup().get();
        Waiting.idle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        Texts.laidOut(list);
        return list.getChildAt(position);
    }

    private static ProgressAdapter.ItemViewHolder firstRow(ProgressActivity activity) {
        // Casts the first row's holder to ProgressAdapter.ItemViewHolder to reach its buttons and
        // speed text.
        return (ProgressAdapter.ItemViewHolder) list(activity).getChildViewHolder(row(list(activity), 0));
    }

    private static RecyclerView list(ProgressActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void eachTabListsItsOwnDownloadsWithItsBadgeAndReloadsOnTheBroadcast() throws IOException {
        DownloadEntry going = stored("going.mp4", 1, 1L);
        DownloadEntry done = stored("done.mp4", 3, 2L);
        // Badge numbers are set on the registry before the screen opens and must then appear on
        // the navigation badges.
        TaskRegistry.getInstance().progressBadgeCount = 2;
        TaskRegistry.getInstance().finishedBadgeCount = 1;
        ProgressActivity activity = screen(0);
        List<Object> inProgress = DownloadListFragment.entriesOf(activity.getProgressFragment());
        // Only the status 1 entry is listed as in progress.
        assertEquals(1, inProgress.size());
        assertEquals(going.id, ((DownloadEntry) inProgress.get(0)).id);
        assertEquals(2, activity.navigationView.getBadge(R.id.menu_progress).getNumber());
        assertEquals(1, activity.navigationView.getBadge(R.id.menu_finished).getNumber());

        activity.navigationView.setSelectedItemId(R.id.menu_finished);
        Waiting.idle();
        List<Object> finished = FinishedFragment.getItems(activity.getFinishedFragment());
        assertEquals(1, finished.size());
        assertEquals(done.id, ((DownloadEntry) finished.get(0)).id);
        // Opening the finished tab shows the status 3 entry and removes that tab's badge.
        assertNull(activity.navigationView.getBadge(R.id.menu_finished));

        stored("later.mp4", 3, 3L);
        // A third finished entry is stored and the download broadcast is sent with reload true.
        // The finished list captured above must grow to two, so it is refilled in place.
        activity.sendBroadcast(new Intent("mn.ikhgur.khotoch.download.broadcast").putExtra("reload", true));
        Waiting.until(() -> finished.size() == 2);
    }

    @Test
    public void theDownloadButtonStartsAndPausesTheTask() throws IOException {
        DownloadEntry going = stored("going.mp4", 1, 1L);
        ProgressActivity activity = screen(0);
        ProgressAdapter.ItemViewHolder holder = firstRow(activity);
        // The first tap starts a task and shows the starting text, and the second removes the
        // task. The third starts again and runs until the file holds all 10 bytes and the entry
        // reaches status 3.
        holder.downloadButton.performClick();
        assertNotNull(TaskRegistry.getInstance().getTask(going.id));
        assertEquals(app.getString(R.string.text_starting), holder.speedView.getText().toString());
        holder.downloadButton.performClick();
        assertNull(TaskRegistry.getInstance().getTask(going.id));
        holder.downloadButton.performClick();
        Waiting.until(() -> new File(folder, "going.mp4").length() == 10);
        Waiting.until(() -> downloads.getDownloads(3).blockingGet().size() == 1);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheTaskTheRowAndTheFile() throws IOException {
        DownloadEntry going = stored("going.mp4", 1, 1L);
        ProgressActivity activity = screen(0);
        ProgressAdapter.ItemViewHolder holder = firstRow(activity);
        holder.downloadButton.performClick();
        // The download is started and awaited until its file exists, so delete has both a task and
        // a file to remove.
        Waiting.until(() -> new File(folder, "going.mp4").exists());
        holder.getDeleteButton().performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Before confirming, the record still exists; it may be at status 1 or already at 3, so
        // both counts are summed.
        assertEquals(1, downloads.getDownloads(3).blockingGet().size() + downloads.getDownloads(1).blockingGet().size());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes the record under both statuses, drops the task and deletes the file.
        Waiting.until(() -> downloads.getDownloads(1).blockingGet().isEmpty() && downloads.getDownloads(3).blockingGet().isEmpty());
        assertNull(TaskRegistry.getInstance().getTask(going.id));
        assertFalse(new File(folder, going.fileName).exists());
        Waiting.untilEnded(1);
    }

    @Test
    public void aFinishedDownloadIsDeletedAfterAskingWithItsRowAndFile() throws IOException {
        DownloadEntry done = stored("done.mp4", 3, 2L);
        ProgressActivity activity = screen(1);
        row(list(activity), 0).findViewById(R.id.iv_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The file stays on disk until the dialog is confirmed.
        assertTrue(new File(folder, done.fileName).exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Waiting.until(() -> downloads.getDownloads(3).blockingGet().isEmpty());
        assertFalse(new File(folder, done.fileName).exists());
        Waiting.idle();
        // After an idle round, the finished list is empty as well.
        assertTrue(FinishedFragment.getItems(activity.getFinishedFragment()).isEmpty());
    }

    /** Types a name into the first finished row's rename dialog and confirms; returns the name it offered. */
    private static String rename(ProgressActivity activity, String typed) {
        row(list(activity), 0).findViewById(R.id.iv_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_rename, 0);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        String offered = name.getText().toString();
        name.setText(typed);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Waiting.idle();
        return offered;
    }

    @Test
    public void renameKeepsTheExtension() throws IOException {
        stored("old name.mp4", 3, 2L);
        // The dialog offers the name without its extension, "old name", and the typed "new" is
        // saved as "new.mp4" both on disk and in the repository.
        assertEquals("old name", rename(screen(1), "new"));
        assertTrue(new File(folder, "new.mp4").exists());
        Waiting.until(() -> "new.mp4".equals(downloads.getDownloads(3).blockingGet().get(0).fileName));
    }

    @Test
    public void aRenameOntoATakenNameOrThatFailsKeepsTheFilesAndTheRecord() throws IOException {
        stored("old name.mp4", 3, 2L);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "taken.mp4"))) {
            out.write("other".getBytes());
        }
        ProgressActivity activity = screen(1);
        // "taken" would collide with taken.mp4, and "no such folder/new" points into a folder that
        // does not exist. The entry is read afresh before each attempt and must keep its name.
        for (String typed : new String[] {"taken", "no such folder/new"}) {
            DownloadEntry entry = (DownloadEntry) FinishedFragment.getItems(activity.getFinishedFragment()).get(0);
            rename(activity, typed);
            assertEquals("old name.mp4", entry.fileName);
        }
        // Neither file's contents change, and the stored record keeps the old name.
        assertEquals("other", new String(Files.readAllBytes(new File(folder, "taken.mp4").toPath())));
        assertEquals("0123456789", new String(Files.readAllBytes(new File(folder, "old name.mp4").toPath())));
        assertEquals("old name.mp4", downloads.getDownloads(3).blockingGet().get(0).fileName);
    }

    @Test
    public void theWifiOnlyWarningFollowsTheNetwork() {
        // Wi-Fi-only mode on a mobile connection must show the warning. After a switch to Wi-Fi,
        // calling the progress fragment's onResume directly makes it check again and hide the
        // warning.
        BrowserUtils.getAppComponent(app).userPreferencesProvider.get().setWifiOnlyEnabled(true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ProgressActivity activity = screen(0);
        View warning = activity.findViewById(R.id.rl_no_wifi);
        assertEquals(View.VISIBLE, warning.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.getProgressFragment().onResume();
        Waiting.idle();
        assertEquals(View.GONE, warning.getVisibility());
    }

    @Test
    public void resumeAllQueuesEveryEntryInProgress() throws IOException {
        DownloadEntry first = stored("one.mp4", 1, 1L);
        DownloadEntry second = stored("two.mp4", 1, 5L);
        ProgressActivity activity = screen(0);
        // Opens the overflow popup through onOptionsItemSelected with the more item; menu item id
        // 2 is the resume-all entry.
        activity.getProgressFragment().onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(app.getString(R.string.all_activity_resume), popup.getMenu().findItem(2).getTitle().toString());
        popup.getMenu().performIdentifierAction(2, 0);
        // Both in-progress entries, ids 1 and 5, must get a task.
        assertNotNull(TaskRegistry.getInstance().getTask(first.id));
        assertNotNull(TaskRegistry.getInstance().getTask(second.id));
        Waiting.untilEnded(2);
    }
}
