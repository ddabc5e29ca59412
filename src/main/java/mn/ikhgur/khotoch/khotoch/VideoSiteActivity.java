/*
 * Lists popular video sites in a three-column grid. onCreate fills siteList through loadSites,
 * then hands the list to a SiteAdapter on the recycler view. Each SiteItem carries a name, a start
 * URL, two color strings and an icon. Up navigation finishes the activity.
 */
package mn.ikhgur.khotoch.khotoch;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download2.SiteAdapter;
import app.download2.SiteItem;

import java.util.ArrayList;
import mn.ikhgur.khotoch.R;

public final class VideoSiteActivity extends AppCompatActivity {
    /**
     * Filled only by loadSites, once per onCreate. The adapter receives this same list object.
     */
    public final ArrayList<SiteItem> siteList = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    /**
     * Appends in display order, so a second call would add every site again. The result is six
     * entries when the remote value does not match and seven when it does, with the optional entry
     * placed just before the last one.
     */
    public final void loadSites() {
        SiteItem site = new SiteItem("Facebook", "https://m.facebook.com", "#FFFFFF", "#415899", R.drawable.site_facebook);
        this.siteList.add(site);
        site = new SiteItem("Instagram", "https://www.instagram.com", "#FFFFFF", "#333333", R.drawable.site_instagram);
        this.siteList.add(site);
        site = new SiteItem("Vimeo", "https://vimeo.com", "#FFFFFF", "#54B0E3", R.drawable.site_vimeo);
        this.siteList.add(site);
        site = new SiteItem("LiveLeak", "https://m.liveleak.com", "#FFFFFF", "#333333", R.drawable.site_liveleak);
        this.siteList.add(site);
        site = new SiteItem("Dailymotion", "https://www.dailymotion.com", "#FFFFFF", "#035FC1", R.drawable.site_dailymotion);
        this.siteList.add(site);
        // The value is read from Firebase Remote Config at call time. This method does not fetch
        // or activate it.
        String giftEnabled = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("gift_enabled");
        if (!"".equals(giftEnabled)) {
            // The extra site is added only when the remote value exactly matches this URL.
            if ("https://keepvid.pro".equals(giftEnabled)) {
                site = new SiteItem("YouTube DL", "https://keepvid.pro", "#FFFFFF", "#333333", R.drawable.site_youtube_dl);
                this.siteList.add(site);
            }
        }

        site = new SiteItem("Tubidy", "https://tubidy.mobi", "#FFFFFF", "#28CAF1", R.drawable.site_tubidy);
        this.siteList.add(site);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_site);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.popular_sites);
        this.loadSites();
        View view = this.findViewById(R.id.recyclerView);
        RecyclerView recyclerView;
        (recyclerView = (RecyclerView) view).setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is built after loadSites, so it receives the filled list.
        recyclerView.setAdapter(new SiteAdapter(this, this.siteList));
    }
}
