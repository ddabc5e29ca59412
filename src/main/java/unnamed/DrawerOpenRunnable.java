/*
 * Sets the lock mode of one drawer inside a BrowserActivity's cached drawer_layout view, as a
 * Runnable that can be posted to run later; target must be that BrowserActivity.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import mn.ikhgur.khotoch.khotoch.ExactlyDrawerLayout;

import mn.ikhgur.khotoch.R;

public final class DrawerOpenRunnable implements Runnable {
    @Override
    public final void run() {
        ExactlyDrawerLayout drawerLayout;
        switch(this.variant) {
            // Variants 0 and 2 unlock a drawer and variant 1 locks it closed. Variant 2 differs from
            // 0 only in acting on the drawer from getTabsDrawer. The cast requires the cached
            // drawer_layout view to be an ExactlyDrawerLayout.
            case 0:
                drawerLayout = (ExactlyDrawerLayout)((BrowserActivity)this.target).findCachedViewById(R.id.drawer_layout);
                // The second argument names the drawer view the lock applies to, so the other
                // drawer keeps its current mode.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, BrowserActivity.getMenuDrawer((BrowserActivity)this.target));
                break;
            case 1:
                drawerLayout = (ExactlyDrawerLayout)((BrowserActivity)this.target).findCachedViewById(R.id.drawer_layout);
                // LOCK_MODE_LOCKED_CLOSED keeps the menu drawer closed and stops the user from
                // opening it by swipe.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, BrowserActivity.getMenuDrawer((BrowserActivity)this.target));
                break;
            case 2:
                drawerLayout = (ExactlyDrawerLayout)((BrowserActivity)this.target).findCachedViewById(R.id.drawer_layout);
                // The same unlock as variant 0, aimed at the tabs drawer instead of the menu
                // drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, BrowserActivity.getTabsDrawer((BrowserActivity)this.target));
                break;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }

    public final int variant;
    public final Object target;

    public DrawerOpenRunnable(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
