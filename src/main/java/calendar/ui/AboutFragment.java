package calendar.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.tagged.DrawableUtils;
import base.NavFragment;

/**
 * About screen with two pages: app info and notices.
 */
public class AboutFragment extends NavFragment {
    @Override
    public final int getNavigationItemId() {
        return com.calranix.calendar.R.id.nav_about;
    }

    @Override
    public final CharSequence getTitle() {
        return this.getString(com.calranix.calendar.R.string.ads_about);
    }

    @Override
    public final CharSequence getSubtitle() {
        return getString(com.calranix.calendar.R.string.app_name);
    }

    @Override
    public final int getItemCount() {
        // Must stay in step with getPageTitle and createFragment, which treat index 1 as notices
        // and every other index as info.
        return 2;
    }

    @Override
    public final String getPageTitle(int i) {
        return i == 1 ? getString(com.calranix.calendar.R.string.ads_notices) : getString(com.calranix.calendar.R.string.ads_menu_info);
    }

    @Override
    public final Fragment createFragment(int i) {
        return i == 1 ? new NoticeFragment() : new AppInfoFragment();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Returns false for every item, even after showing info, so the selection is never
        // reported as consumed.
        if (menuItem.getItemId() == com.calranix.calendar.R.id.ads_menu_info) {
            DrawableUtils.showInfo(this.r0());
        }
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.calranix.calendar.R.menu.ads_menu_info, menu);
    }

    @Override
    public final boolean isMenuEnabled() {
        return true;
    }
}
