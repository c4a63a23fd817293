package com.calranix.calendar.fragment;

import android.content.SharedPreferences;
import android.view.Menu;

import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import com.calranix.android.dynamic.support.z.g;

/**
 * Base fragment for the app fragments.
 */
public class AppFragment extends DynamicFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void b(Menu menu) {
        // The superclass handling runs first, so g.a works on the menu as it stands after that.
        super.b(menu);

        g.a(menu);
    }
}
