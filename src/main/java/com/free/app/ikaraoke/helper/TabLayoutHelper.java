/*
 * Keeps a TabLayout and a ViewPager in step. SimpleTabSelectedListener moves the pager when a tab
 * is picked, and SimpleTabLayoutOnPageChangeListener, which defers to the library class, moves the
 * tab indicator when the page changes. setTabFromPagerAdapter builds the tabs, giving
 * HomeFragmentPagerAdapter pages icon tabs with a custom layout.
 */
package com.free.app.ikaraoke.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.viewpager.HomeFragmentPagerAdapter;

public class TabLayoutHelper {
    public static class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private ViewPager mViewPager;

        public SimpleTabSelectedListener(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The true flag makes the pager scroll smoothly.
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    public static class SimpleTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
        /**
         * Creates a new {@link TabLayout.TabLayoutOnPageChangeListener} that's bound be a TabLayout.
         *
         * @param tabLayout The TabLayout which is bound to this listener.
         */
        public SimpleTabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }
    }

    /**
     * Other adapters get the library's title tabs. For the home adapter, each icon is mutated so
     * its tint does not spread to other users of the same drawable, then tinted with the tab text
     * colours so it follows the selected state. Tabs are appended to any already present.
     */
    public static void setTabFromPagerAdapter(TabLayout mTabLayout, PagerAdapter pagerAdapter) {
        if(!(pagerAdapter instanceof HomeFragmentPagerAdapter)) {
            mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
            return;
        }

        ColorStateList textColors = mTabLayout.getTabTextColors();
        for(int i = 0; i < pagerAdapter.getCount(); i++) {
            Drawable drawable = ResourcesCompat.getDrawable(mTabLayout.getResources(), ((HomeFragmentPagerAdapter)pagerAdapter).getPageIcon(i), null).mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, textColors);

            mTabLayout.addTab(mTabLayout.newTab()
                    .setIcon(drawable)
                    .setCustomView(R.layout.layout_custom_tab)
                    .setText(pagerAdapter.getPageTitle(i))
                    .setContentDescription(pagerAdapter.getPageTitle(i)));
        }
    }
}
