/*
 * Shows the event preferences: a calendars entry that also requests calendar access, and four
 * slider previews for multi-day, title, subtitle and description. refreshPreferences sets the
 * calendars entry from the current permission and resets each slider. onSharedPreferenceChanged
 * resets a single slider when its alternate key changes. onEditResult stores the calendars chosen
 * in the picker. onCalendarPermissionGranted calls requestCalendarAccess again once access is
 * given.
 */
package calendar.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;

import app.attrs.ViewUtils2;
import prefs.PreferenceManager;
import prefs.PreferenceUtils;

/**
 * Settings fragment to show the events preferences.
 */
public class SettingsEventsFragment extends CalendarSettingsFragment {

    /**
     * Preference to show the calendars.
     */
    public DynamicScreenPreference mCalendarsPreference;

    /**
     * Preference to show the multi-day preview.
     */
    public DynamicSliderPreference mMultiDayPreference;

    /**
     * Preference to show the title preview.
     */
    public DynamicSliderPreference mTitlePreference;

    /**
     * Preference to show the subtitle preview.
     */
    public DynamicSliderPreference mSubtitlePreference;

    /**
     * Preference to show the description preview.
     */
    public DynamicSliderPreference mDescPreference;

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_settings_events, container, false);
    }

    @Override
    public final void refreshPreferences() {
        super.refreshPreferences();

        // With permission, the calendars entry gets null text and no listener. Without it, the
        // entry gets the permission-required text and a listener that requests access.
        if (CalendarController.getInstance().checkPermission(false)) {
            mCalendarsPreference.q(null, null, true);
        } else {
            mCalendarsPreference.q(getString(R.string.ads_perm_info_required),
                    new CalendarAccessClickListener(this, 1), true);
        }

        // Every slider is given the same value "-2" and then l() is called on it;
        // onSharedPreferenceChanged repeats this pair for a single slider.
        PreferenceUtils.setValue(mMultiDayPreference, "-2");
        mMultiDayPreference.l();

        PreferenceUtils.setValue(mTitlePreference, "-2");
        mTitlePreference.l();

        PreferenceUtils.setValue(mSubtitlePreference, "-2");
        mSubtitlePreference.l();

        PreferenceUtils.setValue(mDescPreference, "-2");
        mDescPreference.l();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshPreferences and onSharedPreferenceChanged dereference these fields, so they rely
        // on this method having run first.
        mCalendarsPreference = view.findViewById(R.id.pref_events_calendars);
        mMultiDayPreference = view.findViewById(R.id.pref_events_multi_day);
        mTitlePreference = view.findViewById(R.id.pref_events_title);
        mSubtitlePreference = view.findViewById(R.id.pref_events_subtitle);
        mDescPreference = view.findViewById(R.id.pref_events_desc);

        // The listener gets action 0 here and refreshPreferences passes 1;
        // CalendarAccessClickListener calls requestCalendarAccess for either value.
        ViewUtils2.setClickListener(mCalendarsPreference, new CalendarAccessClickListener(this, 0));
    }

    @Override
    public final void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences,
            @Nullable String key) {
        if (key == null) {
            return;
        }

        // Only the four alternate keys are handled, each resetting its own slider. Base keys such
        // as pref_settings_events_title, and all other keys, leave the screen unchanged.
        switch (key) {
            case "pref_settings_events_multi_day_alt":
                PreferenceUtils.setValue(mMultiDayPreference, "-2");
                mMultiDayPreference.l();
                break;
            case "pref_settings_events_title_alt":
                PreferenceUtils.setValue(mTitlePreference, "-2");
                mTitlePreference.l();
                break;
            case "pref_settings_events_subtitle_alt":
                PreferenceUtils.setValue(mSubtitlePreference, "-2");
                mSubtitlePreference.l();
                break;
            case "pref_settings_events_desc_alt":
                PreferenceUtils.setValue(mDescPreference, "-2");
                mDescPreference.l();
                break;
        }
    }

    @Override
    public final void onCalendarPermissionGranted() {
        // With the permission granted, asking for calendar access again opens the calendar picker.
        requestCalendarAccess();
    }

    @Override
    public final void onEditResult(@NonNull Intent data) {
        CalendarController.getInstance();
        // The calendars extra from the picker result is stored under pref_settings_calendars, a
        // key EventsFragment answers with reloadEvents(false). getStringExtra gives null when the
        // extra is absent, and that null is passed on.
        PreferenceManager.getInstance().putString(null, "pref_settings_calendars",
                data.getStringExtra("com.example.calendar.intent.extra.CALENDARS"));
    }
}
