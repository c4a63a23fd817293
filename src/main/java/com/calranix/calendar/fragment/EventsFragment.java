package com.calranix.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calranix.android.dynamic.support.view.DynamicEmptyView;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.EventsViewModel;
import com.calranix.calendar.view.EventsView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import actions.EventsViewAction;
import app.calendar.list.EventSearchFilter;
import app.calendar.ui.DayAdapter;
import app.util.AppUtils;

/**
 * Fragment to show events.
 */
public class EventsFragment extends AppFragment {

    /**
     * Events view to show events.
     */
    private EventsView eventsView;

    /**
     * Viewmodel to load the events.
     */
    private EventsViewModel viewModel;

    /**
     * Card to show empty view.
     */
    private ViewGroup emptyViewCard;

    /**
     * Empty view to show the events status.
     */
    private DynamicEmptyView emptyView;

    /**
     * Return a new instance of the fragment.
     *
     * @return the new instance of the fragment.
     */
    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    /**
     * Reload the events and update the visibility.
     */
    private void reloadEvents() {
        // The null check must come first, because unboxing a null Boolean to boolean throws
        // NullPointerException. No reload starts while a load is in progress.
        if (viewModel.isLoading().getValue() == null
                || viewModel.isLoading().getValue()) {
            return;
        }

        updateContentVisibility(true);
    }

    /**
     * Update calendar visibility on the view.
     *
     * @param reload {@code true} to just reload the adapter.
     */
    private void updateContentVisibility(boolean reload) {
        // getView() is null before the view exists or after it is gone; then nothing is done.
        if (getView() == null) {
            return;
        }

        // Once an adapter exists, a reload only calls refresh. The calendar-days observer
        // then calls this method again with false, and that call updates the visibility.
        if (reload && eventsView.getAdapter() != null) {
            viewModel.refresh();
            return;
        }

        // Permission is checked before emptiness, so a missing permission shows the permission
        // message even when there are no events.
        if (!CalendarController.getInstance().isCalendarPermissionGranted(false)) {
            eventsView.setVisibility(View.GONE);
            emptyViewCard.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.permission_required));
            emptyView.setSubtitle(getString(R.string.perm_calendar_desc));

            // Request code 0 must match the check in onActivityResult, or the events will not
            // reload after permission is granted.
            emptyViewCard.setOnClickListener(v -> CalendarController.getInstance()
                    .requestCalendarPermission(EventsFragment.this, true, 0));
        } else if (eventsView.isEmpty()) {
            eventsView.setVisibility(View.GONE);
            emptyViewCard.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.status_events_none));
            emptyView.setSubtitle(null);

            // setOnClickListener makes the card clickable. Clearing it here stops the permission
            // listener from firing on the "no events" card.
            emptyViewCard.setClickable(false);
        } else {
            eventsView.setVisibility(View.VISIBLE);
            emptyViewCard.setVisibility(View.GONE);
        }
    }

    /**
     * View which can be added to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    /**
     * Reload the events after the calendar permission request succeeded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the request code used when asking for calendar permission.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            reloadEvents();
        }
    }

    /**
     * Inflate the events menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_events, menu);
    }

    /**
     * Called when a menu item is clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_event) {
            startActivity(AppUtils.getNewEventIntent());
        } else if (menuItem.getItemId() == R.id.menu_refresh){
            reloadEvents();
        }

        // The superclass result is returned even for the two items handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyViewCard = view.findViewById(R.id.events_empty_view_card);
        emptyView = view.findViewById(R.id.events_empty_view);
        eventsView = view.findViewById(R.id.events_view);

        // The days are shown by the agenda's adapter. Its day and event clicks reach only the
        // newer events screen (calendar.ui.EventsFragment), so this screen has none.
        eventsView.post(new EventsViewAction(eventsView, 2));
        EventSearchFilter adapter = new EventSearchFilter();
        adapter.setAdapter(new DayAdapter(adapter));
        eventsView.setAdapter(adapter);
    }

    /**
     * Observe the loading state and the calendar days.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A ViewModelProvider scoped to this fragment returns the same model across configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(EventsViewModel.class);
        viewModel.isLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    if (eventsView.isEmpty()) {
                        eventsView.post(new EventsViewAction(eventsView, 2));
                    } else {
                        Snackbar.make(requireView(), R.string.ads_loading,
                                Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    eventsView.post(new EventsViewAction(eventsView, 3));
                }
            }
        });
        viewModel.getCalendarDays().observe(getViewLifecycleOwner(),
                new Observer<List<CalendarDay>>() {
            @Override
            public void onChanged(List<CalendarDay> calendarDays) {
                // A null list becomes an empty one, so filter always gets a list and the empty
                // state can be shown.
                if (calendarDays == null) {
                    calendarDays = new ArrayList<>();
                }

                ((EventSearchFilter) eventsView.getAdapter())
                        .filter(calendarDays);

                // false forces a full visibility update. true would only request the calendar days
                // again.
                updateContentVisibility(false);
            }
        });
        // The days load when the screen starts.
        viewModel.refresh();
    }

    /**
     * Refresh the events fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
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

        // The key must be non-null, because a switch on a null String throws NullPointerException.
        // Keys not listed here cause no reload.
        switch (key) {
            case "pref_settings_calendars":
            case "pref_settings_days_count":
            case "pref_settings_days_count_alt":
            case "pref_settings_days_show_empty":
            case "pref_settings_events_count":
            case "pref_settings_events_count_alt":
            case "pref_settings_events_show_past":
            case "pref_settings_events_show_today":
            case "pref_settings_events_show_upcoming":
            case "pref_settings_events_show_all_day":
            case "pref_settings_events_show_declined":
            case "pref_settings_events_title":
            case "pref_settings_events_title_alt":
            case "pref_settings_events_subtitle":
            case "pref_settings_events_subtitle_alt":
            case "pref_settings_events_desc":
            case "pref_settings_events_desc_alt":
            case "pref_settings_events_indicator":
                reloadEvents();
                break;
        }
    }

    @Override
    public boolean listenToPreferences() {
        return true;
    }
}
