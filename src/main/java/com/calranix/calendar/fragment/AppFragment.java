package com.calranix.calendar.fragment;

import android.content.SharedPreferences;
import android.view.Menu;

import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import app.menu.MenuUtils;

/**
 * Base fragment for the app fragments.
 */
public class AppFragment extends DynamicFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void updateMenu(Menu menu) {
        // The superclass handling runs first, so tintMenu sees the menu as it stands after that.
        super.updateMenu(menu);

        MenuUtils.tintMenu(menu);
    }
}
