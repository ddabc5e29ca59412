/*
 * Checks the app's smaller screens: the site grid and how a gift_enabled remote-config default
 * changes its list, the how-to pager, the policy page's progress bar and the ad screen.
 * FirebaseRemoteConfig.getInstance gives one shared object, so siteNames sets a default on it
 * before building VideoSiteActivity and tearDown empties the defaults after each test.
 */
package mn.ikhgur.khotoch.khotoch;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.Texts;
import app.download.Waiting;
import app.download2.SiteItem;
import mn.ikhgur.khotoch.MainActivity;
import mn.ikhgur.khotoch.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @After
    public void tearDown() {
        // Without this, a gift value set by one test would still be in effect in the next.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    /**
     * A new activity is built on each call so that its list reflects the default set just before,
     * with names kept in display order.
     */
    private static List<String> siteNames(String gift) {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("gift_enabled", gift));
        List<String> names = new ArrayList<>();
        for (SiteItem site : Robolectric.buildActivity(VideoSiteActivity.class).setup().get().siteList) {
            names.add(site.name);
        }
        return names;
    }

    @Test
    public void theSitesGridListsTheSitesAndATapOpensOneInTheBrowser() {
        // The browser is built and idled first so a tab exists to receive the site's address once
        // the site screen finishes.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiting.idle();
        VideoSiteActivity sites = Robolectric.buildActivity(VideoSiteActivity.class).setup().get();
        RecyclerView grid = sites.findViewById(R.id.recyclerView);
        Texts.laidOut(grid);
        // With no gift value there are six sites, and the child at index 2 is the third of them.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Vimeo", ((TextView) grid.getChildAt(2).findViewById(R.id.name)).getText().toString());
        grid.getChildAt(2).performClick();
        assertTrue(sites.isFinishing());
        // The address reaches the browser only after the main looper has run the work that was
        // posted, here for one second of fake time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("https://vimeo.com", browser.getTab().getUrl());
    }

    @Test
    public void theGiftSiteShowsOnlyForItsExactValue() {
        // An empty value gives six sites. The one exact value adds an entry before the last,
        // giving seven. The same value with a trailing slash does not match, so the count stays at
        // six.
        assertEquals(List.of("Facebook", "Instagram", "Vimeo", "LiveLeak", "Dailymotion", "Tubidy"), siteNames(""));
        assertEquals(List.of("Facebook", "Instagram", "Vimeo", "LiveLeak", "Dailymotion", "YouTube DL", "Tubidy"), siteNames("https://keepvid.pro"));
        assertEquals(6, siteNames("https://keepvid.pro/").size());
    }

    @Test
    public void theHowToPagesMoveForwardBackAndClose() {
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        ViewPager pager = activity.getViewPager();
        // Each page is read from its fragment's view, taken through the pager adapter.
        View page = activity.pagerAdapter.getItem(0).getView();
        assertEquals("1", ((TextView) page.findViewById(R.id.step_index)).getText().toString());
        // The action button on page 1 moves forward to index 1, and the navigation bar on page 2
        // moves back to index 0.
        page.findViewById(R.id.action_button).performClick();
        assertEquals(1, pager.getCurrentItem());
        View second = activity.pagerAdapter.getItem(1).getView();
        assertEquals("2", ((TextView) second.findViewById(R.id.step_index)).getText().toString());
        second.findViewById(R.id.navigation_bar).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The looper is idled after the jump to index 3 so the fourth page's view exists before
        // its button is read.
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Button finish = activity.pagerAdapter.getItem(3).getView().findViewById(R.id.action_button);
        assertEquals(activity.getString(R.string.word_finish), finish.getText().toString());
        finish.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePolicyProgressBarHidesWhenTheLoadingEnds() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.policy_webview);
        assertEquals("http://www.vendor.example/public/privacy_policy.html", page.getUrl());
        // The client callbacks are called directly to act out a page load: start, then 40%
        // progress, then finish. The bar is hidden as INVISIBLE, not GONE.
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, activity.getProgressBar().getVisibility());
        assertEquals(40, activity.getProgressBar().getProgress());
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.INVISIBLE, activity.getProgressBar().getVisibility());
    }

    @Test
    public void theAdScreenClosesAndShowsItsAdSpace() {
        FunnyAdActivity activity = Robolectric.buildActivity(FunnyAdActivity.class).setup().get();
        // The ad container holds one child view even though no ad loads.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ll_ad_container)).getChildCount());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
