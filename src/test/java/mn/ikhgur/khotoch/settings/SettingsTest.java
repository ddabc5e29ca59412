package mn.ikhgur.khotoch.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import app.download.Waiting;
import app.preference.AdvancedSettings;
import app.settings.fragment.PrefsFragment;
import app.util.BrowserUtils;
import mn.ikhgur.khotoch.MainActivity;
import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.khotoch.ChooseStorageActivity;
import mn.ikhgur.khotoch.khotoch.SettingsAdActivity;
import mn.ikhgur.khotoch.settings.activity.SettingsActivity;
import mn.ikhgur.khotoch.settings.fragment.DisplaySettingsFragment;
import mn.ikhgur.khotoch.settings.fragment.GeneralSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdvancedSettings settings = BrowserUtils.getAppComponent(app).userPreferencesProvider.get();

    private static PrefsFragment shown(Activity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof PrefsFragment) {
                return (PrefsFragment) fragment;
            }
        }
        throw new AssertionError("no settings shown");
    }

    private static PrefsFragment screen(Class<? extends PrefsFragment> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Waiting.idle();
        return shown(activity);
    }

    private static Preference click(PrefsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick(fragment.getPreferenceScreen());
        return preference;
    }

    @Test
    public void aReleaseBuildListsOneHeaderPerScreenAndHidesTheDebugOne() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = activity.getListView();
        assertEquals(4, headers.getAdapter().getCount());
        assertEquals(app.getString(R.string.pref_header_general), ((PreferenceActivity.Header) headers.getAdapter().getItem(0)).getTitle(app.getResources()));
        assertEquals(4, SettingsActivity.allowedFragments.size());
        assertTrue(SettingsActivity.allowedFragments.contains(DisplaySettingsFragment.class.getName()));
    }

    @Test
    public void aCheckboxWritesItsSettingAndTheBrowserReadsIt() {
        PrefsFragment display = screen(DisplaySettingsFragment.class);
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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, settings.getLanguage());
        assertEquals(Locale.GERMANY, general.getActivity().getResources().getConfiguration().getLocales().get(0));
        assertEquals("Deutsch", language.getSummary());
    }

    @Test
    public void theFolderChosenForDownloadsIsStored() {
        PrefsFragment general = screen(GeneralSettingsFragment.class);
        Preference location = click(general, "download_location");
        Intent chooser = shadowOf(general.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ChooseStorageActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(settings.getDownloadLocation(), chooser.getStringExtra("download_path"));
        general.onActivityResult(GeneralSettingsFragment.CHOOSE_FOLDER, Activity.RESULT_OK, new Intent().putExtra("download_path", "/sdcard/Movies"));
        assertEquals("/sdcard/Movies", settings.getDownloadLocation());
        assertEquals("/sdcard/Movies", location.getSummary());
    }

    @Test
    public void theSettingsAdScreenHostsTheGeneralSettings() {
        SettingsAdActivity activity = Robolectric.buildActivity(SettingsAdActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof GeneralSettingsFragment);
    }
}
