package com.calranix.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.calendar.R;

/**
 * Fragment to handle licenses.
 */
public class LicensesFragment extends AppFragment {

    /**
     * Return a new instance of the fragment.
     *
     * @return the new instance of the fragment.
     */
    public static LicensesFragment newInstance() {
        return new LicensesFragment();
    }

    /**
     * View which can be added to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_licenses, container, false);
    }
}
