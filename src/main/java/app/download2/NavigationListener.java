/*
 * Handles ProgressActivity's bottom navigation. The finished and progress items set the toolbar
 * title and show their fragment, creating it on first use and keeping it on the activity for later
 * taps. The quit item finishes the activity. Returning true marks the tapped item as selected,
 * while unknown items return false and leave the selection as it was.
 */
package app.download2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;
import mn.ikhgur.khotoch.R;

public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            throw null;
        }
        switch (item.getItemId()) {
            case R.id.menu_finished: {
                activity.getToolbar().setTitle(R.string.downloaded);
                // The fragment is created only once and stored, so switching tabs back and forth
                // reuses the same instance.
                if (activity.getFinishedFragment() == null) {
                    activity.setFinishedFragment(FinishedFragment.newInstance());
                }
                FinishedFragment fragment = activity.getFinishedFragment();
                // A null from the getter, even right after the setter, throws instead of showing
                // nothing.
                if (fragment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ProgressActivity.showFragment(activity, fragment);
                // Showing the finished list also clears the badge on that item.
                ProgressActivity.clearBadgeFromOutside(activity, R.id.menu_finished);
                // The change to unlabeled happens only while the mode is still labeled, and
                // horizontal item translation is turned on along with it. Later visits find the
                // mode already unlabeled and skip this step.
                if (activity.navigationView.getLabelVisibilityMode() == LabelVisibilityMode.LABEL_VISIBILITY_LABELED) {
                    activity.navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
                    activity.navigationView.setItemHorizontalTranslationEnabled(true);
                }
                return true;
            }
            // The progress tab changes neither badges nor the label mode.
            case R.id.menu_progress: {
                activity.getToolbar().setTitle(R.string.downloading);
                if (activity.getProgressFragment() == null) {
                    activity.setProgressFragment(DownloadListFragment.Companion.newInstance());
                }
                DownloadListFragment fragment = activity.getProgressFragment();
                if (fragment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ProgressActivity.showFragment(activity, fragment);
                return true;
            }
            // Quit ends only this activity, and true is returned because the item was handled.
            case R.id.menu_quit:
                activity.finish();
                return true;
            default:
                return false;
        }
    }

    public NavigationListener(ProgressActivity activity) {
        this.activity = activity;
    }

    public final ProgressActivity activity;
}
