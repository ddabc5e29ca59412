/*
 * Drives the settings screens and checks how their values change the browser. screen opens
 * SettingsActivity straight onto one fragment through EXTRA_SHOW_FRAGMENT, shown finds that
 * PrefsFragment, and click performs a preference's click with the fragment's screen. The settings
 * field comes from the app component's provider, and each test reads back through it what a click
 * stored. Activities built afterwards are then checked to show that value.
 */
package mn.ikhgur.khotoch.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

import app.data.model.DownloadEntry;
import app.download.Waiting;
import app.download2.TaskRegistry;
import app.preference.AdvancedSettings;
import app.settings.fragment.PrefsFragment;
import app.util.BrowserUtils;
import mn.ikhgur.khotoch.MainActivity;
import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity;
import mn.ikhgur.khotoch.khotoch.SettingsAdActivity;
import mn.ikhgur.khotoch.settings.activity.SettingsActivity;
import mn.ikhgur.khotoch.settings.fragment.AdvancedSettingsFragment;
import mn.ikhgur.khotoch.settings.fragment.DisplaySettingsFragment;
import mn.ikhgur.khotoch.settings.fragment.GeneralSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdvancedSettings settings = BrowserUtils.getAppComponent(app).userPreferencesProvider.get();

    private static PrefsFragment shown(Activity activity) {
        // The first PrefsFragment in the fragment manager is returned. If there is none, an
        // AssertionError with a message fails the test instead of a null reaching the caller.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof PrefsFragment) {
                return (PrefsFragment) fragment;
            }
        }
        throw new AssertionError("no settings shown");
    }

    private static PrefsFragment screen(Class<? extends PrefsFragment> fragment) {
        // Naming a fragment in EXTRA_SHOW_FRAGMENT makes the PreferenceActivity show that fragment
        // in place of its header list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Waiting.idle();
        return shown(activity);
    }

    private static Preference click(PrefsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // performClick with the preference screen is the call a tap in the list makes, so it runs
        // the preference's own click handling, which for a checkbox flips its stored value.
        preference.performClick(fragment.getPreferenceScreen());
        return preference;
    }

    @Test
    public void aReleaseBuildListsOneHeaderPerScreenAndHidesTheDebugOne() {
        // Without the extra, the activity shows its header list.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = activity.getListView();
        // The test expects four headers and four allowed fragment names, with General first.
        assertEquals(4, headers.getAdapter().getCount());
        assertEquals(app.getString(R.string.pref_header_general), ((PreferenceActivity.Header) headers.getAdapter().getItem(0)).getTitle(app.getResources()));
        assertEquals(4, SettingsActivity.allowedFragments.size());
        assertTrue(SettingsActivity.allowedFragments.contains(DisplaySettingsFragment.class.getName()));
    }

    @Test
    public void aCheckboxWritesItsSettingAndTheBrowserReadsIt() {
        PrefsFragment display = screen(DisplaySettingsFragment.class);
        // The black status bar is off at first. After one click it reads true, and a MainActivity
        // built afterwards paints its status bar black.
        assertFalse(settings.useBlackStatusBar());
        click(display, "black_status_bar");
        assertTrue(settings.useBlackStatusBar());
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.BLACK, browser.getWindow().getStatusBarColor());
    }

    @Test
    public void theChosenLanguageIsKeptAndApplied() {
        PrefsFragment general = screen(GeneralSettingsFragment.class);
        Preference language = click(general, "language");
        // The second entry in the language dialog is stored as 1, switches the activity's first
        // locale to Germany and becomes the preference's summary.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, settings.getLanguage());
        assertEquals(Locale.GERMANY, general.getActivity().getResources().getConfiguration().getLocales().get(0));
        assertEquals("Deutsch", language.getSummary());
    }

    @Test
    public void theFolderChosenForDownloadsIsStored() {
        PrefsFragment general = screen(GeneralSettingsFragment.class);
        Preference location = click(general, "download_location");
        // The download location opens ChooseStorageActivity for a result, passing the stored
        // location as download_path.
        Intent chooser = shadowOf(general.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ChooseStorageActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(settings.getDownloadLocation(), chooser.getStringExtra("download_path"));
        // The chooser's answer is delivered by hand with the fragment's CHOOSE_FOLDER request
        // code, and the returned path becomes both the stored location and the summary.
        general.onActivityResult(GeneralSettingsFragment.CHOOSE_FOLDER, Activity.RESULT_OK, new Intent().putExtra("download_path", "/sdcard/Movies"));
        assertEquals("/sdcard/Movies", settings.getDownloadLocation());
        assertEquals("/sdcard/Movies", location.getSummary());
    }

    @Test
    public void theAdvancedCheckboxesChangeWhatTheBrowserDoes() {
        // The controller is kept so the browser can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity browser = controller.get();
        Waiting.idle();
        WebView first = browser.getTab().webView;
        WebViewClient client = shadowOf(first).getWebViewClient();
        // Before the advanced options are set, a link stays in the same WebView, and pausing the
        // browser pauses that WebView.
        assertFalse(client.shouldOverrideUrlLoading(first, "https://example.com/next"));
        controller.pause();
        assertTrue(shadowOf(first).wasOnPauseCalled());
        controller.resume();

        PrefsFragment advanced = screen(AdvancedSettingsFragment.class);
        // Each of the three checkboxes is clicked once from its starting value.
        for (String key : List.of("open_link_in_tab", "zombie_mode", "external_downloader")) {
            click(advanced, key);
        }
        // After the clicks, the same link is taken over: the current tab holds a new WebView that
        // has loaded it.
        assertTrue(client.shouldOverrideUrlLoading(first, "https://example.com/next"));
        WebView second = browser.getTab().webView;
        assertNotSame(first, second);
        assertEquals("https://example.com/next", second.getUrl());
        controller.pause();
        // Pausing the browser now leaves the new WebView unpaused.
        assertFalse(shadowOf(second).wasOnPauseCalled());
        // A download now starts an ACTION_VIEW activity for the file's address, and no task is
        // registered under id 1, the id given to the entry.
        browser.downloadHandler.downloadWithPermission(browser, new DownloadEntry("a.mp4", "https://example.com/a.mp4", "", 3, 1L));
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://example.com/a.mp4", viewer.getDataString());
        assertNull(TaskRegistry.getInstance().getTask(1L));
    }

    @Test
    public void theSettingsAdScreenHostsTheGeneralSettings() {
        ActivityController<SettingsAdActivity> controller = Robolectric.buildActivity(SettingsAdActivity.class).setup();
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.container) instanceof GeneralSettingsFragment);
        // Recreated, as on a rotation, it keeps the one fragment it restores.
        controller.recreate();
        // All fragments are counted, so a second copy added on top of the restored one would make
        // the count 2.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GeneralSettingsFragment).count());
    }
}
