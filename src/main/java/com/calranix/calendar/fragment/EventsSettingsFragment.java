package com.calranix.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.util.CalendarUtils;
import com.calranix.calendar.util.ThemeIntents;

import prefs.PreferenceManager;

/**
 * Fragment to handle events settings.
 */
public class EventsSettingsFragment extends AppFragment {

    /**
     * Preference to change the calendars.
     */
    private DynamicScreenPreference calendarsPreference;

    /**
     * Preference to change the title.
     */
    private DynamicSliderPreference titlePreference;

    /**
     * Preference to change the subtitle.
     */
    private DynamicSliderPreference subtitlePreference;

    /**
     * Preference to change the description.
     */
    private DynamicSliderPreference descPreference;

    /**
     * Return a new instance of the fragment.
     *
     * @return the new instance of the fragment.
     */
    public static EventsSettingsFragment newInstance() {
        return new EventsSettingsFragment();
    }

    /**
     * Open the calendar settings.
     */
    private void openCalendarSettings() {
        // With permission, the calendar picker opens with request code 4. Without it, permission
        // is requested with code 0, and onActivityResult calls this method again on success.
        if (CalendarController.getInstance().isCalendarPermissionGranted(false)) {
            startActivityForResult(ThemeIntents.createIntent(requireContext(),
                    "com.example.calendar.intent.action.EDIT_CALENDARS"), 4);
        } else {
            CalendarController.getInstance().requestCalendarPermission(
                    EventsSettingsFragment.this, true, 0);
        }
    }

    /**
     * Update calendars preference state.
     */
    private void updateCalendarsPreference() {
        if (!CalendarController.getInstance().isCalendarPermissionGranted(false)) {
            calendarsPreference.q(getString(R.string.permission_required),
                    v -> openCalendarSettings(), true);
        } else {
            calendarsPreference.q(null, null, true);
        }

        calendarsPreference.setValueString(CalendarUtils.getCalendarsString(requireContext(),
                CalendarController.getInstance().getSelectedCalendars()));
    }

    /**
     * Update the title seekbar state.
     */
    private void updateTitleSeekBar() {
        // The seekbar is enabled only when the stored value is exactly "-2". getPreferenceValue
        // must not return null, or equals throws.
        titlePreference.setSeekEnabled(
                titlePreference.getPreferenceValue().equals("-2"));

        titlePreference.l();
    }

    /**
     * Update the subtitle seekbar state.
     */
    private void updateSubtitleSeekBar() {
        subtitlePreference.setSeekEnabled(
                subtitlePreference.getPreferenceValue().equals("-2"));

        subtitlePreference.l();
    }

    /**
     * Update the description seekbar state.
     */
    private void updateDescSeekBar() {
        descPreference.setSeekEnabled(
                descPreference.getPreferenceValue().equals("-2"));

        descPreference.l();
    }

    @Override
    public boolean listenToPreferences() {
        return true;
    }

    /**
     * View which can be added to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_events, container, false);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        calendarsPreference = view.findViewById(R.id.pref_events_calendars);

        titlePreference = view.findViewById(R.id.pref_events_title);
        subtitlePreference = view.findViewById(R.id.pref_events_subtitle);
        descPreference = view.findViewById(R.id.pref_events_desc);

        calendarsPreference.setOnClickListener(v -> openCalendarSettings());

        // Only on first creation. onResume updates the calendars preference again on every refresh.
        if (savedInstanceState == null) {
            updateCalendarsPreference();
        }
    }

    /**
     * Refresh the events settings fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateCalendarsPreference();

        // The seekbars are only synced here and when their _alt keys change, not in onViewCreated.
        updateTitleSeekBar();
        updateSubtitleSeekBar();
        updateDescSeekBar();
    }

    /**
     * @see FragmentActivity#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Calendar permission has been granted.
                case 0:
                    // Permission is now granted, so this call opens the calendar picker instead of
                    // asking again.
                    openCalendarSettings();
                    break;
                // Calendars have been selected.
                case 4:
                    // A result without data leaves the selected calendars unchanged.
                    if (data != null) {
                        PreferenceManager.getInstance().putString(null, "pref_settings_calendars",
                                data.getStringExtra("com.example.calendar.intent.extra.CALENDARS"));
                    }
                    break;
            }
        }
    }

    /**
     * Called when a sharedPreference is changed, added, or removed. This
     * may be called even if a preference is set to its existing value.
     *
     * @param sharedPreferences The {@link SharedPreferences} that received
     *                          the change.
     * @param key               The key of the preference that was changed, added, or
     *                          removed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Each seekbar follows its _alt key. The key must be non-null for the String switch.
        switch (key) {
            case "pref_settings_events_title_alt":
                updateTitleSeekBar();
                break;
            case "pref_settings_events_subtitle_alt":
                updateSubtitleSeekBar();
                break;
            case "pref_settings_events_desc_alt":
                updateDescSeekBar();
                break;
        }
    }
}
