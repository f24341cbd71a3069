/*
 * Feeds fragments to a ViewPager, lets pages be inserted later and tracks which page is shown.
 * addFragment changes the list and calls notifyDataSetChanged. The pager then asks getItemPosition
 * where each page went, while getItemId keys each fragment by its identity.
 */
package com.movie.heaven.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that allows inserting pages after set-up. It keeps its own copy of the list, and
 * each page is identified by its fragment rather than its position, so pages after an insert move.
 */
public class MyOpenPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private Fragment currentFragment;

    public MyOpenPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is copied, so later changes to the caller's list do not reach the pager.
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and reuses fragments by item id. Basing the id on the fragment
        // itself rather than its position keeps each page bound to its own fragment after an
        // insert shifts positions.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // Gives a known fragment's current index, so the pages after an insert move up by one.
        // Unknown fragments get POSITION_NONE and are removed.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records the page the pager treats as current. getCurrentFragment returns null until the
        // first call here.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void addFragment(int index, Fragment fragment) {
        // index must be between 0 and the page count, or add throws IndexOutOfBoundsException.
        fragments.add(index, fragment);
        notifyDataSetChanged();
    }
}
