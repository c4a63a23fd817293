/*
 * Shows the app info list inflated from the layout. Once the view exists, a click listener goes on
 * the info view's adapter, and tapping the key item opens a KeyDialog set to the controller's
 * current key type. Each resume refreshes the adapter so its items rebind with current data.
 */
package com.calranix.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.view.AppInfoView;

import app.calendar.list.AppInfoAdapter;

/**
 * A simple {@link AppFragment} subclass to show the app info.
 */
public class AppInfoFragment extends AppFragment {

    /**
     * Application info.
     */
    private AppInfoView infoView;

    /**
     * Get a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static AppInfoFragment newInstance() {
        return new AppInfoFragment();
    }

    /**
     * Method to refresh the adapter.
     */
    private void refreshAdapter() {
        // The refresh is skipped when no adapter is set; otherwise all items rebind.
        if (infoView.getAdapter() != null) {
            infoView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.fragment_app_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoView = view.findViewById(R.id.app_info_view);
        ((AppInfoAdapter) infoView.getAdapter()).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.info_key) {
                            KeyDialog keyDialog = KeyDialog.newInstance();
                            // The key type is read at click time, so a change in the controller
                            // since the view was created is still shown.
                            keyDialog.setKeyType(CalendarController.getInstance().getKeyType());
                            keyDialog.showDialog(requireActivity());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the list each time the fragment comes back into view, such as after returning
        // from another activity.
        refreshAdapter();
    }
}
