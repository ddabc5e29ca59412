package app.download2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import h.d.b.h_2;

/**
 * Each page is a fragment from the given list, and the page count is the size of that list.
 */
public final class VideoPagerAdapter extends b.m.a.y {

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public Fragment c(int position) {
        Object obj = fragments.get(position);
        h_2.a(obj, "fragments[position]");
        HowToPageFragment page = (HowToPageFragment) obj;
        // prepare runs every time a page is requested, just before the fragment is handed out.
        HowToPageFragment.prepare(page);
        return page;
    }

    public final ArrayList<HowToPageFragment> fragments;

    /**
     * Both arguments are required; a null one ends in throw null.
     */
    public VideoPagerAdapter(b.m.a.l_2 fragmentmanager, ArrayList<HowToPageFragment> arraylist) {
        super(fragmentmanager);
        if (fragmentmanager == null) {
            h_2.a("fragmentManager");
            throw null;
        }
        if (arraylist == null) {
            h_2.a("fragments");
            throw null;
        } else {
            // The list is kept as given, so later changes to it change the page count.
            fragments = arraylist;
            return;
        }
    }
}
