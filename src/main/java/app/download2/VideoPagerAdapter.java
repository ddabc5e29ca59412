/*
 * Pager adapter over a list of how-to page fragments held by reference. The page count is the list
 * size, and each position returns the fragment stored at that index.
 */
package app.download2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    @Override
    public int getCount() {
        // The list is read live, so after a change to the caller's list, notifyDataSetChanged must
        // be called before the pager sees it.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        HowToPageFragment page = fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(page, "fragments[position]");
        // of runs every time a page is requested, just before the fragment is handed out.
        HowToPageFragment.of(page);
        return page;
    }

    public final ArrayList<HowToPageFragment> fragments;

    public VideoPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, ArrayList<HowToPageFragment> fragments) {
        // Java requires super to run first, so the manager reaches the parent class before the
        // null checks below.
        super(fragmentManager);
        if (fragmentManager == null) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            throw null;
        }
        if (fragments == null) {
            Intrinsics.checkParameterIsNotNull(fragments, "fragments");
            throw null;
        } else {
            this.fragments = fragments;
            return;
        }
    }
}
