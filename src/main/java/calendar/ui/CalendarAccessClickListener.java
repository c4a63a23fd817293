package calendar.ui;

import android.view.View;

/**
 * Click listener to request calendar permissions.
 */
public final class CalendarAccessClickListener implements View.OnClickListener {

    /**
     * Action type to request the calendar permission.
     */
    public final int mAction;

    /**
     * Settings events fragment to request the calendar permission.
     */
    public final SettingsEventsFragment mFragment;

    /**
     * Create this click listener with a parent fragment and a click action.
     *
     * @param fragment Fragment to request the calendar permission.
     * @param action Click action to request calendar permission.
     */
    public CalendarAccessClickListener(SettingsEventsFragment fragment, int action) {
        this.mAction = action;
        this.mFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Both action values request calendar access. 0 comes from the calendars preference and 1
        // from its permission-required hint.
        if (mAction == 0) {
            mFragment.requestCalendarAccess();
        } else {
            mFragment.requestCalendarAccess();
        }
    }
}
