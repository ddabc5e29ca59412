package app.download2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;

/**
 * Switches tabs on bottom navigation selection; the case values are compiled resource ids and must
 * match the menu items.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        // The first two tabs set the title, create their fragment only on first use, and reuse it
        // after that.
        switch (item.getItemId()) {
            case 2131296527: {
                activity.getToolbar().setTitle(2131820715);
                if (activity.getFirstFragment() == null) {
                    activity.setFirstFragment(FinishedFragment.newInstance());
                }
                ProgressActivity progressActivity = activity;
                FinishedFragment fragment = progressActivity.getFirstFragment();
                if (fragment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ProgressActivity.showFragment(progressActivity, fragment);
                ProgressActivity.selectTabFromOutside(activity, 2131296527);
                if (activity.navigationView.getLabelVisibilityMode() == 1) {
                    activity.navigationView.setLabelVisibilityMode(2);
                    activity.navigationView.setItemHorizontalTranslationEnabled(true);
                }
                return true;
            }
            case 2131296528: {
                activity.getToolbar().setTitle(2131820839);
                if (activity.getSecondFragment() == null) {
                    activity.setSecondFragment(DownloadListFragment.Companion.newInstance());
                }
                ProgressActivity progressActivity = activity;
                DownloadListFragment fragment = progressActivity.getSecondFragment();
                if (fragment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ProgressActivity.showFragment(progressActivity, fragment);
                return true;
            }
            // This item closes the activity instead of switching tabs.
            case 2131296529:
                activity.finish();
                return true;
            // Unknown item ids return false.
            default:
                return false;
        }
    }

    public NavigationListener(ProgressActivity activity) {
        this.activity = activity;
    }

    public final ProgressActivity activity;
}
