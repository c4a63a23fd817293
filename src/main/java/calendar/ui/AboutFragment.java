/*
 * Provides an about screen as a two-page pager fragment. The pager base class asks for the page
 * count, then for a title and a new fragment for each index: index 1 gives notices and any other
 * index gives app info. It also inflates an info menu, and choosing that menu's item passes the
 * context to DrawableUtils.showInfo.
 */
package calendar.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.tagged.DrawableUtils;
import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;

public class AboutFragment extends DynamicViewPager2Fragment {
    @Override
    public final int getNavId() {
        return com.calranix.calendar.R.id.nav_about;
    }

    @Override
    public final CharSequence getNavTitle() {
        return this.getString(com.calranix.calendar.R.string.ads_about);
    }

    @Override
    public final CharSequence getAppTitle() {
        return getString(com.calranix.calendar.R.string.app_name);
    }

    @Override
    public final int getPageCount() {
        // Must stay in step with getPageTitle and createPage, which treat index 1 as notices
        // and every other index as info.
        return 2;
    }

    @Override
    public final String getPageTitle(int i) {
        return i == 1 ? getString(com.calranix.calendar.R.string.ads_notices) : getString(com.calranix.calendar.R.string.ads_menu_info);
    }

    @Override
    public final Fragment createPage(int i) {
        // Each call builds a new fragment. Index 0, and any index outside the count, falls to
        // AppInfoFragment.
        return i == 1 ? new NoticeFragment() : new AppInfoFragment();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == com.calranix.calendar.R.id.ads_menu_info) {
            DrawableUtils.showInfo(this.requireContext());
        }
        // Returns false even after handling the info item, so the selection is not reported as
        // consumed.
        return false;
    }

    @Override
    public final void inflateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.calranix.calendar.R.menu.ads_menu_info, menu);
    }

    @Override
    public final boolean isMenuEnabled() {
        return true;
    }
}
