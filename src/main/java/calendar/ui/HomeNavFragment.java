/*
 * Defines the home navigation destination as a two-page pager, supplying its titles and creating a
 * new fragment for each page.
 */
package calendar.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calranix.calendar.R;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;

/**
 * Navigation fragment for the home pages.
 */
public class HomeNavFragment extends DynamicViewPager2Fragment {

    @Override
    public final int getNavId() {
        return R.id.nav_home;
    }

    @Override
    public final int getPageCount() {
        return 2;
    }

    @Override
    public final CharSequence getNavTitle() {
        return getString(R.string.ads_nav_home);
    }

    @Override
    public final CharSequence getAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public final String getPageTitle(int position) {
        // Position 1 is the widgets page; 0 and any other position fall to the agenda. This
        // matches createPage, which gives WidgetsFragment for 1 and EventsFragment otherwise.
        return position == 1 ? getString(R.string.widgets)
                : getString(R.string.widget_agenda);
    }

    @NonNull
    @Override
    public final Fragment createPage(int position) {
        return position == 1 ? new WidgetsFragment() : new EventsFragment();
    }
}
