/*
 * Defines the settings navigation destination as a two-page pager, with app settings first and
 * event settings second. The URI argument this fragment received is forwarded to the app settings
 * page.
 */
package calendar.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calranix.calendar.R;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;

/**
 * Navigation fragment for the app settings pages.
 */
public class SettingsNavFragment extends DynamicViewPager2Fragment {

    @Override
    public final int getNavId() {
        return R.id.nav_settings;
    }

    @Override
    public final int getPageCount() {
        return 2;
    }

    @Override
    public final CharSequence getNavTitle() {
        return getString(R.string.ads_nav_settings);
    }

    @Override
    public final CharSequence getAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public final String getPageTitle(int position) {
        return position == 1 ? getString(R.string.events) : getString(R.string.ads_app);
    }

    @NonNull
    @Override
    public final Fragment createPage(int position) {
        // Position 1 gives the events settings; 0 and any other position give the app settings
        // page, matching getPageTitle.
        if (position == 1) {
            return new SettingsEventsFragment();
        } else {
            // A new fragment is built on each call, so the URI is read again from this fragment's
            // arguments and copied under the same key into the page's own Bundle.
            Uri uri = (Uri) getArgument("com.example.android.dynamic.support.intent.extra.URI");

            SettingsAppFragment fragment = new SettingsAppFragment();

            Bundle args = new Bundle();
            args.putParcelable("com.example.android.dynamic.support.intent.extra.URI", uri);
            fragment.setArguments(args);

            return fragment;
        }
    }
}
