/*
 * Settings screen. onCreate applies the saved language, sets up the action bar with an up arrow
 * and the settings title, and places a GeneralSettingsFragment in the container through the
 * platform fragment manager. Up navigation behaves like back.
 */
package mn.ikhgur.khotoch.khotoch;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.di.AppComponent;
import app.download2.LocaleUtils;
import app.preference.AdvancedSettings;

import app.util.BrowserUtils;

import mn.ikhgur.khotoch.settings.fragment.GeneralSettingsFragment;
import mn.ikhgur.khotoch.R;

public final class SettingsAdActivity extends AppCompatActivity {
    public AdvancedSettings userPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = BrowserUtils.getAppComponent(this);
        this.userPreferences = component.userPreferencesProvider.get();
        // The locale is set before setContentView, so LocaleUtils has already run when the layout
        // and the title below are resolved.
        LocaleUtils.setAppLocale(this, userPreferences.getLanguage());
        this.setContentView(R.layout.activity_settings_ad);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.settings);
        // The platform manager from android.app is used, not the support one, so this fragment is
        // not visible to getSupportFragmentManager.
        android.app.FragmentManager fragmentManager = this.getFragmentManager();
        // After recreation the framework restores the fragment in container, and this check stops
        // a second copy from being added on top of it.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, new GeneralSettingsFragment());
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }
}
