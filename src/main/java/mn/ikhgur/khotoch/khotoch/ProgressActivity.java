/*
 * Hosts the download screens behind a bottom navigation bar with an in-progress tab and a finished
 * tab. Each tab shows a count badge taken from the shared TaskRegistry counters. onCreate picks
 * the starting tab from the intent's position extra, sets the title and badges, then registers a
 * receiver for the download broadcast action, which onDestroy unregisters. The receiver refreshes
 * badges according to a state extra, and it reloads the list fragments that are set and added when
 * a reload extra is present. The fragment fields are filled through the setters, and showFragment
 * swaps a fragment into frame_container.
 */
package mn.ikhgur.khotoch.khotoch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.di.AppComponent;
import app.download2.DownloadListFragment;
import app.download2.FinishedFragment;
import app.download2.LocaleUtils;
import app.download2.NavigationListener;
import app.download2.TaskRegistry;
import app.preference.AdvancedSettings;

import app.util.BrowserUtils;
import mn.ikhgur.khotoch.R;

public final class ProgressActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public AdvancedSettings userPreferences;
    /**
     * Created in the constructor as an anonymous receiver. The same instance is passed to
     * registerReceiver and unregisterReceiver, so it is final.
     */
    public final BroadcastReceiver broadcastReceiver;
    /**
     * Built in the constructor with this activity, then attached in onCreate as the bottom
     * navigation selection listener.
     */
    public final NavigationListener navigationListener;
    public BottomNavigationView navigationView;
    /**
     * Stays null until setFinishedFragment is called. refreshFragments and the receiver check for
     * null and isAdded before loading.
     */
    public FinishedFragment finishedFragment;
    public DownloadListFragment progressFragment;

    /**
     * Static helper that takes the activity explicitly. replace removes whatever fragment is in
     * frame_container before adding the new one, with no back stack entry, and commit schedules
     * the change rather than running it at once.
     */
    public static final void showFragment(ProgressActivity activity, final Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment, null);
        transaction.commit();
    }

    // Removes the badge of the given tab and resets its counter
    public final void clearBadge(int id) {
        BottomNavigationView bottomNavigation = this.navigationView;

        bottomNavigation.removeBadge(id);
        // Only id R.id.menu_finished maps to finishedBadgeCount. Every other id clears
        // progressBadgeCount, not just R.id.menu_progress. updateBadge uses the same mapping, and
        // the two must stay in step.
        if (id == R.id.menu_finished) {
            TaskRegistry.getInstance().finishedBadgeCount = 0;
        } else {
            TaskRegistry.getInstance().progressBadgeCount = 0;
        }
    }

    // Shows the tab's counter as a badge, or removes the badge when it is zero
    public final void updateBadge(int id) {
        // Example: a finishedBadgeCount of 4 shows a badge of 4 on the finished tab, while a
        // progressBadgeCount of 0 with any other id removes that tab's badge.
        int badge = 0;

        // This is the same id-to-counter mapping as clearBadge. Badge starts at 0, so it equals the
        // counter, and a counter of 0 takes the removal branch.
        if (id == R.id.menu_finished) {
            badge += TaskRegistry.getInstance().finishedBadgeCount;
        } else {
            badge += TaskRegistry.getInstance().progressBadgeCount;
        }

        if (badge == 0) {
            BottomNavigationView bottomNavigation = this.navigationView;

            bottomNavigation.removeBadge(id);
        } else {
            BottomNavigationView bottomNavigation = this.navigationView;

            // getOrCreateBadge reuses the tab's existing badge if there is one, so repeated calls
            // only update its number.
            BadgeDrawable badgeDrawable = bottomNavigation.getOrCreateBadge(id);
            badgeDrawable.setNumber(badge);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = BrowserUtils.getAppComponent(this);
        this.userPreferences = component.userPreferencesProvider.get();
        // The saved language goes to LocaleUtils before setContentView, so any locale change it
        // makes is in place when the layout is inflated.
        LocaleUtils.setAppLocale(this, userPreferences.getLanguage());
        this.setContentView(R.layout.activity_progress);
        ActionBar actionBar = this.getSupportActionBar();
        this.actionBar = actionBar;
        actionBar = this.actionBar;

        actionBar.setDisplayHomeAsUpEnabled(false);
        View navigation = this.findViewById(R.id.navigation);
        this.navigationView = (BottomNavigationView) navigation;
        BottomNavigationView bottomNavigation = this.navigationView;

        // The listener is set before setSelectedItemId below, so the initial tab selection is also
        // delivered to NavigationListener.
        bottomNavigation.setOnNavigationItemSelectedListener(this.navigationListener);
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing position extra reads as 0 and opens the in-progress tab. Any other value,
            // such as 1, opens the finished tab and clears its badge. With a null intent no tab,
            // title or badge is set here.
            if (intent.getIntExtra("position", 0) == 0) {
                bottomNavigation = this.navigationView;

                bottomNavigation.setSelectedItemId(R.id.menu_progress);
                actionBar = this.actionBar;

                actionBar.setTitle(R.string.downloading);
                this.updateBadge(R.id.menu_finished);
            } else {
                bottomNavigation = this.navigationView;

                bottomNavigation.setSelectedItemId(R.id.menu_finished);
                actionBar = this.actionBar;

                actionBar.setTitle(R.string.downloaded);
                this.clearBadge(R.id.menu_finished);
            }

            // This runs in both branches, so on start the R.id.menu_progress badge always reflects
            // progressBadgeCount.
            this.updateBadge(R.id.menu_progress);
        }

        // Registered once per onCreate and paired with the unregister in onDestroy.
        this.registerReceiver(this.broadcastReceiver, new IntentFilter("mn.ikhgur.khotoch.download.broadcast"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the activity is closing, passing 0 and 0 turns off the exit transition animation.
        if (this.isFinishing()) {
            this.overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must match the registration in onCreate, otherwise the system reports a leaked
        // receiver.
        this.unregisterReceiver(this.broadcastReceiver);
    }

    public final FinishedFragment getFinishedFragment() {
        return this.finishedFragment;
    }

    public final void setFinishedFragment(FinishedFragment fragment) {
        this.finishedFragment = fragment;
    }

    public final DownloadListFragment getProgressFragment() {
        return this.progressFragment;
    }

    public final void setProgressFragment(DownloadListFragment fragment) {
        this.progressFragment = fragment;
    }

    public final ActionBar getToolbar() {
        ActionBar actionBar = this.actionBar;

        return actionBar;
    }

    public final AdvancedSettings getUserPreferences() {
        AdvancedSettings preferences = this.userPreferences;

        return preferences;
    }

    /**
     * This reloads only fragments that are set and added. The receiver's "reload" branch
     * repeats the same checks.
     */
    public final void refreshFragments() {
        // A fragment is reloaded only when it is set and currently added, so a fragment that is
        // not attached yet is skipped rather than asked to load.
        if (this.finishedFragment != null) {
            FinishedFragment finishedFragment = this.finishedFragment;
            if (finishedFragment.isAdded()) {
                finishedFragment = this.finishedFragment;
                finishedFragment.loadDownloads();
            }
        }

        if (this.progressFragment != null) {
            DownloadListFragment downloadListFragment = this.progressFragment;
            if (downloadListFragment.isAdded()) {
                downloadListFragment = this.progressFragment;
                downloadListFragment.loadDownloads();
            }
        }

    }

    public ProgressActivity() {
        new ConnectionChangedReceiver();
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the download broadcast action is handled. Inside this branch the intent is
                // known to be non-null, because a null intent gives a null action.
                if ("mn.ikhgur.khotoch.download.broadcast".equals(intent != null ? intent.getAction() : null)) {
                    // The state extra is read only when present. A value of 1 refreshes the
                    // R.id.menu_progress badge, 3 refreshes both badges, and any other value
                    // refreshes none.
                    if (intent.hasExtra("state")) {
                        // The default of 3 is never used, since hasExtra was checked just before.
                        int state = intent.getIntExtra("state", 3);
                        switch (state) {
                            case 1:
                                ProgressActivity.updateBadgeFromOutside(ProgressActivity.this, R.id.menu_progress);
                                break;
                            case 3:
                                ProgressActivity.updateBadgeFromOutside(ProgressActivity.this, R.id.menu_finished);
                                ProgressActivity.updateBadgeFromOutside(ProgressActivity.this, R.id.menu_progress);
                                break;
                        }
                    }

                    FinishedFragment finishedFragment;
                    // reload is tested only for presence and its value is never read. It is
                    // handled separately from state, so one broadcast can both refresh badges and
                    // reload lists.
                    if (intent.hasExtra("reload")) {
                        DownloadListFragment downloadListFragment;
                        if (ProgressActivity.this.getFinishedFragment() != null) {
                            finishedFragment = ProgressActivity.this.getFinishedFragment();
                            if (finishedFragment.isAdded()) {
                                finishedFragment = ProgressActivity.this.getFinishedFragment();
                                finishedFragment.loadDownloads();
                            }
                        }

                        if (ProgressActivity.this.getProgressFragment() != null) {
                            downloadListFragment = ProgressActivity.this.getProgressFragment();
                            if (downloadListFragment.isAdded()) {
                                downloadListFragment = ProgressActivity.this.getProgressFragment();
                                downloadListFragment.loadDownloads();
                            }
                        }
                    }
                }
            }
        };

        // Built in the constructor after the receiver, so the listener exists before onCreate
        // attaches it.
        navigationListener = new NavigationListener(this);
    }

    /**
     * These static forwarders let the anonymous receiver and other callers reach updateBadge and
     * clearBadge with an explicit activity.
     */
    public static final void updateBadgeFromOutside(ProgressActivity activity, int id) {
        activity.updateBadge(id);
    }

    public static final void clearBadgeFromOutside(ProgressActivity activity, int id) {
        activity.clearBadge(id);
    }
}
