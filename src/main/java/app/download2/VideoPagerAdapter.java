package app.download2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each page is a fragment from the given list, and the page count is the size of that list.
 */
public final class VideoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Object obj = fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "fragments[position]");
        HowToPageFragment page = (HowToPageFragment) obj;
        // of runs every time a page is requested, just before the fragment is handed out.
        HowToPageFragment.of(page);
        return page;
    }

    public final ArrayList<HowToPageFragment> fragments;

    /**
     * Both arguments are required; a null one ends in throw null.
     */
    public VideoPagerAdapter(androidx.fragment.app.FragmentManager fragmentmanager, ArrayList<HowToPageFragment> arraylist) {
        super(fragmentmanager);
        if (fragmentmanager == null) {
            Intrinsics.checkParameterIsNotNull(fragmentmanager, "fragmentManager");
            throw null;
        }
        if (arraylist == null) {
            Intrinsics.checkParameterIsNotNull(arraylist, "fragments");
            throw null;
        } else {
            // The list is kept as given, so later changes to it change the page count.
            fragments = arraylist;
            return;
        }
    }
}
