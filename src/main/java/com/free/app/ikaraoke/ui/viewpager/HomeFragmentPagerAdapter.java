/*
 * Builds the home screen pager from four fixed fragments: home, favourites, history and settings,
 * in that order. Each fragment supplies a title resource, resolved through the given Context when
 * it is added to the parent adapter, and an icon resource read back by position.
 */
package com.free.app.ikaraoke.ui.viewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.free.app.ikaraoke.screen.fragments.BaseFragment;
import com.free.app.ikaraoke.screen.fragments.FavouritesFragment;
import com.free.app.ikaraoke.screen.fragments.HistoryFragment;
import com.free.app.ikaraoke.screen.fragments.HomeFragment;
import com.free.app.ikaraoke.screen.fragments.SettingFragment;

import java.util.ArrayList;

public class HomeFragmentPagerAdapter extends FragmentContentPagerAdapter {
    /**
     * Filled in an instance initializer, which runs after super(fm) and before the constructor
     * body, so initFragments sees all four entries.
     */
    ArrayList<BaseFragment> listFragments = new ArrayList<BaseFragment>() {{
        add(new HomeFragment());
        add(new FavouritesFragment());
        add(new HistoryFragment());
        add(new SettingFragment());
    }};

    public HomeFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        initFragments(context);
    }

    private void initFragments(Context context) {
        for (BaseFragment f : listFragments) {
            addFragment(f, context.getString(f.getTitle()));
        }
    }

    /**
     * Positions match the parent's lists because fragments were added in this list's order, so
     * position 2 gives the history fragment's icon.
     */
    public int getPageIcon(int position) {
        return listFragments.get(position).getIcon();
    }
}
