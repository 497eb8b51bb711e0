/*
 * Feeds a ViewPager from a list of fragments given by the caller; the position indexes straight
 * into that list.
 */
package com.velrilia.cyvalio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. It keeps the setUserVisibleHint behaviour, which
 * drives the lazy loading of LazyLoadFragment.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The one-argument super constructor selects the legacy behaviour, in which the pager
        // calls setUserVisibleHint on pages as they change.
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
