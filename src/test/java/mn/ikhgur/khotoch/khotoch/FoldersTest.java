/*
 * Exercises the folder picker and the storage chooser on a storage tree that setUp builds under
 * the external storage root, with Download/Videos and Music. The picker helper opens
 * FolderSelectActivity on a download_path extra, click taps a row of its folder list, and crumbs
 * renders its breadcrumb trail as one string. The storage tests use the SdCardPhone shadow to add
 * a second volume and ShadowStatFs to fix each volume's size. They then check the usage labels,
 * the intent that opens the picker, and the path each activity hands back under the same
 * download_path extra.
 */
package mn.ikhgur.khotoch.khotoch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.download.Texts;
import app.download.Waiting;
import app.download2.FileEntry;
import mn.ikhgur.khotoch.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private File videos;

    @Before
    public void setUp() {
        // mkdirs is asserted true, so the folders must not exist before a test. The root then
        // holds Download and Music, which the outside-the-root test counts as its two folders.
        root = Environment.getExternalStorageDirectory();
        videos = new File(root, "Download/Videos");
        assertTrue(videos.mkdirs());
        assertTrue(new File(root, "Music").mkdirs());
    }

    private File card() {
        // Each test that needs a second volume calls card() once, because a second mkdirs on a
        // folder that already exists returns false and fails the assertion.
        File card = new File(app.getCacheDir(), "sdcard/Android/data/mn.ikhgur.khotoch/files");
        assertTrue(card.mkdirs());
        return card;
    }

    private FolderSelectActivity picker(String downloadPath) {
        FolderSelectActivity activity = Robolectric.buildActivity(FolderSelectActivity.class,
                new Intent(app, FolderSelectActivity.class).putExtra("download_path", downloadPath)).setup().get();
        // The assertions that follow read the activity's lists only after Waiting.idle has
        // returned.
        Waiting.idle();
        return activity;
    }

    private static void click(RecyclerView list, int position) {
        // A RecyclerView has no child views until it is measured and laid out. Its child index
        // matches the adapter position only while every row is on screen without scrolling.
        Texts.laidOut(list);
        list.getChildAt(position).performClick();
    }

    /**
     * Each crumb adds a slash and its name, so an empty trail gives "" and the trail Download then
     * Videos gives "/Download/Videos".
     */
    private static String crumbs(FolderSelectActivity activity) {
        StringBuilder names = new StringBuilder();
        for (FileEntry crumb : activity.navItems) {
            names.append('/').append(crumb.fileName);
        }
        return names.toString();
    }

    @Test
    public void thePickerStartsInTheDownloadPathOpensSubfoldersGoesBackAndReturnsTheFolder() {
        // Starting in root/Download gives one crumb, and Videos, its only subfolder, is row 0.
        FolderSelectActivity activity = picker(new File(root, "Download").getPath());
        assertEquals("/Download", crumbs(activity));
        assertEquals("Videos", activity.folderItems.get(0).fileName);
        click(activity.findViewById(R.id.rv_folder), 0);
        assertEquals("/Download/Videos", crumbs(activity));
        // Back with two crumbs pops the last one and keeps the picker open.
        activity.onBackPressed();
        assertEquals("/Download", crumbs(activity));
        // Videos is reopened so that OK returns its full path rather than that of Download.
        click(activity.findViewById(R.id.rv_folder), 0);
        activity.findViewById(R.id.btn_ok).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(videos.getPath(), shadow.getResultIntent().getStringExtra("download_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPathOutsideTheRootStartsAtTheRootAndBackWithOneCrumbReturnsThere() {
        // This path is not under the storage root, so the picker starts at the root with no crumbs
        // and lists Download and Music.
        FolderSelectActivity activity = picker("/elsewhere/Download");
        assertEquals("", crumbs(activity));
        assertEquals(2, activity.folderItems.size());
        // The order of the rows is not assumed: if row 0 is Music, the tap goes to row 1.
        click(activity.findViewById(R.id.rv_folder), activity.folderItems.get(0).fileName.equals("Download") ? 0 : 1);
        assertEquals("/Download", crumbs(activity));
        // Back with a single crumb returns to the root listing instead of finishing.
        activity.onBackPressed();
        assertEquals("", crumbs(activity));
        assertEquals(2, activity.folderItems.size());
    }

    @Test
    public void aFolderThatCannotBeWrittenReturnsNoResult() {
        FolderSelectActivity activity = picker(videos.getPath());
        // Videos is empty, so delete succeeds and the folder the picker shows no longer exists
        // when OK is pressed.
        assertTrue(videos.delete());
        activity.findViewById(R.id.btn_ok).performClick();
        // The activity gives no OK result, yet it still finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = SdCardPhone.class)
    public void theStorageChooserShowsTheUsageOfEachVolumeAndReturnsThePick() {
        // The shadow reads this static field when the activity asks for its volumes, so it must be
        // set before the activity is built.
        SdCardPhone.card = card();
        // The arguments are the block count, the free blocks and the available blocks, at
        // ShadowStatFs's default 4096-byte block. For the phone, 1024 blocks make 4 MiB and 512
        // available leave 2 MiB used. For the card, 2048 blocks make 8 MiB, all of it available.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1024, 512, 512);
        ShadowStatFs.registerStats(SdCardPhone.card, 2048, 2048, 2048);
        ChooseStorageActivity activity = Robolectric.buildActivity(ChooseStorageActivity.class,
                new Intent(app, ChooseStorageActivity.class).putExtra("download_path", videos.getPath())).setup().get();
        assertEquals("2 MB used of 4 MB", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("0 used of 8 MB", ((TextView) activity.findViewById(R.id.tv_sd)).getText().toString());

        activity.findViewById(R.id.rl_phone).performClick();
        // Tapping the phone volume opens the picker on the path the chooser was given.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(videos.getPath(), picker.getStringExtra("download_path"));
        // The picker's OK result is passed on unchanged as the chooser's own result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("download_path", videos.getPath()));
        assertEquals(videos.getPath(), shadowOf(activity).getResultIntent().getStringExtra("download_path"));
    }

    @Test
    @Config(shadows = SdCardPhone.class)
    public void theSdCardAsksFirstAndReturnsItsOwnFolder() {
        File card = card();
        SdCardPhone.card = card;
        ChooseStorageActivity activity = Robolectric.buildActivity(ChooseStorageActivity.class).setup().get();
        activity.findViewById(R.id.rl_sd).performClick();
        // Choosing the SD card first shows a confirmation dialog. Confirming it returns the card
        // folder itself, with no picker in between.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        dialog.performClick();
        assertEquals(card.getPath(), shadowOf(activity).getResultIntent().getStringExtra("download_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void byteSizesTakeTheLargestUnitOfOneOrMore() {
        // The activity is built but not set up, since formatByteSize needs no views.
        ChooseStorageActivity activity = Robolectric.buildActivity(ChooseStorageActivity.class).get();
        // A size of 0 prints with no unit. 1023 stays in bytes with a grouping comma. 1536/1024
        // gives 1.5 kB, and 5000000/1048576 ≈ 4.77 rounds to 4.8 MB, so each unit steps by 1024.
        assertEquals("0", activity.formatByteSize(0));
        assertEquals("1,023 B", activity.formatByteSize(1023));
        assertEquals("1.5 kB", activity.formatByteSize(1536));
        assertEquals("4.8 MB", activity.formatByteSize(5000000));
    }
}
