/*
 * Defines the support navigation destination as a three-page pager: data, help and contact. Titles
 * and pages are chosen by matching position switches, and the URI argument given to this fragment
 * is handed to the data page.
 */
package calendar.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calranix.calendar.R;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;

/**
 * Navigation fragment for the support pages.
 */
public class SupportNavFragment extends DynamicViewPager2Fragment {

    @Override
    public final int getNavId() {
        return R.id.nav_support;
    }

    @Override
    public final int getPageCount() {
        return 3;
    }

    @Override
    public final CharSequence getNavTitle() {
        return getString(R.string.ads_nav_support);
    }

    @Override
    public final CharSequence getAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public final String getPageTitle(int position) {
        // default shares the case 0 label, so any unexpected position, such as 3 or -1, shows the
        // data title instead of failing.
        switch (position) {
            default:
            case 0:
                return getString(R.string.ads_data);
            case 1:
                return getString(R.string.ads_nav_help);
            case 2:
                return getString(R.string.ads_support_contact);
        }
    }

    @NonNull
    @Override
    public final Fragment createPage(int position) {
        // This uses the same fallthrough as getPageTitle: an out-of-range position builds the data
        // page, keeping title and page in step.
        switch (position) {
            default:
            case 0:
                // The URI is read on each call and copied into the new page's own Bundle under the
                // same key.
                Uri uri = (Uri) getArgument(
                        "com.example.android.dynamic.support.intent.extra.URI");

                DataFragment fragment = new DataFragment();

                Bundle args = new Bundle();
                args.putParcelable("com.example.android.dynamic.support.intent.extra.URI", uri);
                fragment.setArguments(args);

                return fragment;
            case 1:
                return new HelpFragment();
            case 2:
                return new ContactFragment();
        }
    }
}
