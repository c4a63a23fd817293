package com.calranix.calendar.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.utils.DynamicPackageUtils;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;
import com.calranix.calendar.R;

/**
 * A {@link DynamicViewPager2Fragment} subclass
 * to show the app info.
 */
public class AboutFragment extends DynamicViewPager2Fragment {

    /**
     * Get a new instance of this fragment.
     *
     * @param openingTab Tab index to open by default.
     *
     * @return A new instance of this fragment.
     */
    public static Fragment newInstance(int openingTab) {
        Fragment fragment = new AboutFragment();
        Bundle arguments = new Bundle();
        // The opening tab travels in the arguments under key Z, so the default tab can be restored
        // with the fragment.
        arguments.putInt(Z, openingTab);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getNavTitle() {
        return DynamicPackageUtils.getAppNameWithVersion(requireContext());
    }

    @Override
    public CharSequence getAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public int getNavId() {
        return R.id.nav_about;
    }

    @Override
    public String getPageTitle(int position) {
        // Any position other than 1, including 0, gets the info title, matching the page chosen in
        // createPage.
        switch (position) {
            case 1:
                return getString(R.string.ads_licenses);
            default:
                return getString(R.string.ads_menu_info);
        }
    }

    @Override
    public Fragment createPage(int position) {
        // A new page fragment is built on every call; position 1 is licenses, all others are app
        // info.
        switch (position) {
            case 1:
                return LicensesFragment.newInstance();
            default:
                return AppInfoFragment.newInstance();
        }
    }

    @Override
    public int getPageCount() {
        // Two pages, positions 0 and 1, as handled by getPageTitle and createPage.
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);
    }
}
