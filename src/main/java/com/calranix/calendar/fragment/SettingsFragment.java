package com.calranix.calendar.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;
import com.calranix.calendar.R;

/**
 * Fragment to handle settings.
 */
public class SettingsFragment extends DynamicViewPager2Fragment {

    /**
     * Return the fragment with the provided URI.
     *
     * @return the new instance of the fragment.
     *
     * @see Uri
     */
    public static Fragment newInstance(int position, Uri uri) {
        Fragment fragment = new SettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(DynamicViewPager2Fragment.Z, position);
        // The URI may be null when the one-argument overload is used. It is read back under the
        // same key in createPage.
        bundle.putParcelable("com.example.android.dynamic.support.intent.extra.URI", uri);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Return the fragment without a URI.
     *
     * @return the new instance of the fragment.
     */
    public static Fragment newInstance(int position) {
        return newInstance(position, null);
    }

    /**
     * @see DynamicViewPager2Fragment#getNavId()
     */
    @Override
    public int getNavId() {
        return R.id.nav_settings;
    }

    /**
     * @see DynamicViewPager2Fragment#getNavTitle()
     */
    @Override
    public CharSequence getNavTitle() {
        return getString(R.string.ads_nav_settings);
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
        // Position 1 is events, and every other position is the app page. Keep this in step with
        // createPage.
        return getString(position == 1
                ? R.string.events : R.string.ads_app);
    }

    /**
     * @see DynamicViewPager2Fragment#createPage(int)
     */
    @Override
    public Fragment createPage(int position) {
        // Only the app page receives the URI from this fragment's arguments, and it may be null.
        return position == 1
                ? EventsSettingsFragment.newInstance()
                : AppSettingsFragment.newInstance(
                        (Uri) getArgument("com.example.android.dynamic.support.intent.extra.URI"));
    }

    /**
     * @see DynamicViewPager2Fragment#getPageCount()
     */
    @Override
    public int getPageCount() {
        // Two pages, at positions 0 and 1, which getPageTitle and createPage tell apart only by
        // testing for 1.
        return 2;
    }
}
