/*
 * Feeds a view pager from two parallel lists, one of fragments and one of page titles, kept in
 * step so that index i in each refers to the same page. The pager asks getCount, getItem and
 * getPageTitle by position, and restoreState is overridden so the parent's restore is skipped.
 */
package com.free.app.ikaraoke.ui.viewpager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentContentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mListFragment;
    private List<String> mListFragmentName;

    public FragmentContentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
        this.mListFragment = new ArrayList<>();
        this.mListFragmentName = new ArrayList<>();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved state is not restored
    }

    /**
     * Appends to both lists together. The lists must stay the same length, or getPageTitle could
     * go out of range for a position that getCount allows.
     */
    public void addFragment(Fragment f, String title) {
        mListFragment.add(f);
        mListFragmentName.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return this.mListFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListFragmentName.get(position);
    }
}
