/*
 * Robolectric tests of launch and everyday browsing: the splash screen's hand-off to MainActivity,
 * the URL bar's loading, searching, suggestions and short tap, the link-action dialog, cookie
 * acceptance per tab, the menu drawer, and a theme change. Each test builds a MainActivity, or the
 * SplashActivity, and runs posted work through idle(). It then checks the activity, its current
 * tab's WebView, its TabManager, or the intents recorded by the shadow application.
 */
package mn.ikhgur.khotoch;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.browser.core.view.CurrentPage;
import app.download.Waiting;
import app.history.TabLauncher;
import app.tabs.TabManager;
import app.util.BrowserUtils;
import mn.ikhgur.khotoch.browser.activity.BrowserActivity;
import mn.ikhgur.khotoch.khotoch.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndBrowseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs Waiting.idle eight times in a row; tests call it after each step that posts further
     * work.
     */
    private static void idle() {
        for (int i = 0; i < 8; i++) {
            Waiting.idle();
        }
    }

    private MainActivity browser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void launchOpensTheBrowserOnceWithoutAdWhenNoAdLoads() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The default passed is true, so the assertion holds only if the extra is present and set
        // to false.
        assertFalse(started.getBooleanExtra("showAd", true));
        // The splash must finish itself once the browser is started.
        assertTrue(splash.isFinishing());
        // The splash timeout fires later and opens nothing more; neither does a late load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        splash.onAdLoaded();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAddressTypedInTheUrlBarLoadsInTheTabAndOtherTextIsSearched() {
        MainActivity activity = browser();
        WebView page = activity.getTab().webView;
        // A fresh tab starts on BrowserActivity.HOME.
        assertEquals(BrowserActivity.HOME, page.getUrl());
        activity.searchView.setText("example.com/video");
        activity.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/video", page.getUrl());
        assertEquals("http://example.com/video", BrowserActivity.getUrlBar(activity).getText().toString());
        activity.searchView.setText("funny cats");
        activity.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not an address becomes a Google search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=funny%20cats", page.getUrl());
    }

    @Test
    public void aSearchSuggestionSearchesItsText() {
        MainActivity activity = browser();
        activity.searchView.setText("funny cats");
        idle();
        android.widget.ListAdapter suggestions = activity.searchView.getAdapter();
        // After typing and idling, the box offers exactly one suggestion. Its row is built with a
        // throwaway FrameLayout parent and passed to the item-click listener as position 0.
        assertEquals(1, suggestions.getCount());
        android.view.View row = suggestions.getView(0, null, new android.widget.FrameLayout(activity));
        activity.searchView.getOnItemClickListener().onItemClick(new ListView(activity), row, 0, 0);
        assertEquals("https://www.google.com/search?q=funny%20cats", activity.getTab().webView.getUrl());
    }

    @Test
    public void theMenuDrawerOpensTheOtherScreens() {
        MainActivity activity = browser();
        androidx.recyclerview.widget.RecyclerView menu = activity.findViewById(R.id.left_drawer);
        // The drawer list is measured and laid out at 600 by 1200 so its rows exist, and the first
        // row must open ProgressActivity.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 1200);
        menu.getChildAt(0).performClick();
        assertEquals("mn.ikhgur.khotoch.khotoch.ProgressActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortTapOnTheUrlBarFillsInThePageAddress() {
        MainActivity activity = browser();
        activity.getTab().webView.loadUrl("https://example.com/page");
        activity.searchView.setText("");
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a short tap on the emptied URL bar,
        // which must fill in the page's address.
        activity.searchView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.searchView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("https://example.com/page", activity.searchView.getText().toString());
    }

    @Test
    public void linkActionsOpenTabsInTheirModes() {
        MainActivity activity = browser();
        TabManager tabs = activity.getTabManager();
        CurrentPage first = tabs.currentPage;
        // Action 1 opens the link in a background tab: two tabs exist, the front page is
        // unchanged, and the tab at index 1 holds the link.
        chooseLinkAction(activity, 1);
        assertEquals(2, tabs.tabs.size());
        assertSame(first, tabs.currentPage);
        assertEquals("https://example.com/link", tabs.tabs.get(1).getUrl());
        // Action 2 brings an incognito tab to the front. Action 0 then brings a normal tab to the
        // front. Starting from one tab, actions 1, 2 and 0 each add one, leaving 4.
        chooseLinkAction(activity, 2);
        assertTrue(tabs.currentPage.incognito);
        chooseLinkAction(activity, 0);
        assertEquals(4, tabs.tabs.size());
        assertFalse(tabs.currentPage.incognito);
        assertEquals("https://example.com/link", tabs.currentPage.getUrl());
        // Action 4 copies the link to the tab launcher's clipboard manager.
        chooseLinkAction(activity, 4);
        assertEquals("https://example.com/link",
                activity.tabLauncher.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void chooseLinkAction(MainActivity activity, int which) {
        activity.tabLauncher.showLinkActions(activity.tabManager, "https://example.com/link");
        // Takes the latest dialog Robolectric saw and clicks the item with both position and id
        // set to which; idle() then runs what the choice posted.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
        idle();
    }

    @Test
    public void onlyTheTabInFrontDecidesWhetherCookiesAreAccepted() {
        MainActivity activity = browser();
        CookieManager cookies = CookieManager.getInstance();
        CurrentPage normal = activity.getTab();
        // Cookies follow the tab in front. They are accepted for a normal tab and refused once an
        // incognito tab opens in front. They stay refused when a background tab opens behind it,
        // and are accepted again when the normal tab is shown.
        assertTrue(cookies.acceptCookie());
        activity.tabManager.openTab(TabLauncher.TabMode.INCOGNITO, "https://example.com/private");
        assertFalse(cookies.acceptCookie());
        activity.tabManager.openTab(TabLauncher.TabMode.BACKGROUND, "https://example.com/other");
        assertFalse(cookies.acceptCookie());
        activity.tabManager.showTab(normal);
        assertTrue(cookies.acceptCookie());
    }

    @Test
    public void theMenuDrawerLocksWhileTheUrlBarIsFocused() {
        MainActivity activity = browser();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.searchView.requestFocus();
        idle();
        // Focusing the URL bar locks the menu drawer closed, and clearing focus unlocks it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(BrowserActivity.getMenuDrawer(activity)));
        activity.searchView.clearFocus();
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(BrowserActivity.getMenuDrawer(activity)));
    }

    @Test
    public void aThemeChangedWhileAwayRestartsTheBrowser() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.pause();
        // Recorded intents are cleared, so the final check sees only the intent started by the
        // restart.
        shadowOf(app).clearNextStartedActivities();
        controller.resume();
        // Pausing and resuming with no change must keep the activity running.
        assertFalse(controller.get().isFinishing());
        controller.pause();
        // Changing the theme while paused makes the next resume finish the activity and start
        // MainActivity again.
        BrowserUtils.getAppComponent(app).userPreferencesProvider.get().setThemeId(1);
        controller.resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
