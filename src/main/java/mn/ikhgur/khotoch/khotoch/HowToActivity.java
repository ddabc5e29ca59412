/*
 * Shows four help pages in a swipeable pager. onCreate builds one HowToPageFragment for each index
 * from 0 to 3 and hands that list, with the support fragment manager, to a VideoPagerAdapter. It
 * then attaches the adapter to the view pager found in the layout.
 */
package mn.ikhgur.khotoch.khotoch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;

import app.download2.VideoPagerAdapter;
import app.download2.HowToPageFragment;

import java.util.ArrayList;
import mn.ikhgur.khotoch.R;

public final class HowToActivity extends AppCompatActivity {
    public VideoPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public final ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_how_to);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        // The order of this list is the swipe order, so index 0 is the first page shown.
        ArrayList<HowToPageFragment> pages = new ArrayList<>();
        pages.add(HowToPageFragment.newInstance(0));
        pages.add(HowToPageFragment.newInstance(1));
        pages.add(HowToPageFragment.newInstance(2));
        pages.add(HowToPageFragment.newInstance(3));
        FragmentManager manager = this.getSupportFragmentManager();
        this.pagerAdapter = new VideoPagerAdapter(manager, pages);
        ViewPager viewpager = this.viewPager;
        // The adapter is attached only when the layout has a view_pager view. Otherwise the pager
        // shows no pages and getViewPager returns null.
        if (viewpager != null) {
            viewpager.setAdapter(this.pagerAdapter);
        }
    }
}
