package com.calranix.calendar.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;
import com.calranix.calendar.R;

/**
 * Fragment to handle widgets and events.
 */
public class HomeFragment extends DynamicViewPager2Fragment {

    /**
     * Return the fragment showing the provided page.
     *
     * @return the new instance of the fragment.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new HomeFragment();

        Bundle bundle = new Bundle();
        // The page to open first is passed under DynamicViewPager2Fragment.Z.
        bundle.putInt(DynamicViewPager2Fragment.Z, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * @see DynamicViewPager2Fragment#getNavId()
     */
    @Override
    public int getNavId() {
        return R.id.nav_home;
    }

    /**
     * @see DynamicViewPager2Fragment#getNavTitle()
     */
    @Override
    public CharSequence getNavTitle() {
        return getString(R.string.ads_nav_home);
    }

    /**
     * @see DynamicViewPager2Fragment#getAppTitle()
     */
    @Override
    public CharSequence getAppTitle() {
        return getString(R.string.app_name);
    }

    /**
     * @see DynamicViewPager2Fragment#getPageTitle(int)
     */
    @Override
    public String getPageTitle(int position) {
        // Position 1 is widgets, and every other position, including 0, is the agenda. Keep this
        // in step with createPage.
        return getString(position == 1
                ? R.string.widgets : R.string.widget_agenda);
    }

    /**
     * @see DynamicViewPager2Fragment#createPage(int)
     */
    @Override
    public Fragment createPage(int position) {
        // Only position 1 is tested, so any other value gets the events page.
        return position == 1 ? WidgetsFragment.newInstance() : EventsFragment.newInstance();
    }

    /**
     * @see DynamicViewPager2Fragment#getPageCount()
     */
    @Override
    public int getPageCount() {
        // Two pages, at positions 0 and 1. Raising this needs getPageTitle and createPage to handle
        // the new positions.
        return 2;
    }
}
