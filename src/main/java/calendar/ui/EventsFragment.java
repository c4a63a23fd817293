/*
 * Shows the events list as a home page. It builds an EventSearchFilter adapter over the events
 * view, asks EventsViewModel for calendar days, and switches the view between progress, content,
 * empty and permission states. onViewCreated wires the view, the model and its observers, then
 * calls reloadEvents(true). reloadEvents rebuilds the adapter when asked and, while mLoading is
 * false, hands over to updateEvents, which either triggers a model refresh or settles the view
 * state. Preference changes and menu choices feed the same two methods: layout changes take the
 * rebuilding path, and the other listed preferences only refetch.
 */
package calendar.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.view.DynamicEmptyView;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.EventsViewModel;
import com.calranix.calendar.view.EventsView;

import java.util.List;

import actions.OnClickAction;
import app.attrs.ViewUtils2;
import app.calendar.list.EventSearchFilter;
import app.calendar.ui.DayAdapter;
import app.input.KeyboardUtils;
import app.menu.MenuUtils;
import prefs.PreferenceManager;
import app.ui.AdHost;
import app.util.AppUtils;
import actions.EventsViewAction;

/**
 * Fragment for events.
 */
public class EventsFragment extends CalendarSettingsFragment {

    /**
     * Events view.
     */
    public EventsView mEventsView;

    /**
     * View model to load the events.
     */
    public EventsViewModel mViewModel;

    /**
     * {@code true} while the events are loading.
     */
    public boolean mLoading;

    /**
     * Empty view of the events view.
     */
    public DynamicEmptyView mEmptyView;

    @Override
    public final boolean isScrollable() {
        return true;
    }

    @Override
    public final boolean isAppbarEnabled() {
        return true;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final TextWatcher createTextWatcher() {
        // HelpFragment passes 2 to the same watcher, so this value is what tells the two callers
        // apart.
        return new DelayedTextWatcher(this, 1);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public final void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_events, menu);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty view is taken from the events view so updateEvents can retitle it later. A
        // ListObserver serves both as the pull-to-refresh listener and, below, as the observer of
        // the day list.
        mEventsView = view.findViewById(R.id.events_view);
        mEmptyView = mEventsView.getEmptyView();
        mEventsView.setOnRefreshListener(new ListObserver(this));

        // ViewModelProvider scoped to this fragment returns the same EventsViewModel across
        // configuration changes, so a load in progress is kept.
        mViewModel = new ViewModelProvider(this).get(EventsViewModel.class);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        mViewModel.isLoading().observe(getViewLifecycleOwner(), new BooleanObserver(this));
        mViewModel.getCalendarDays().observe(getViewLifecycleOwner(), new ListObserver(this));

        // The adapter must be built before the first fetch, because updateEvents only asks the
        // model for data when the adapter is an EventSearchFilter.
        reloadEvents(true);
    }

    @Override
    public final void updateMenu(@NonNull Menu menu) {
        MenuUtils.tintMenu(menu);

        // Search is offered only when the list has content; an empty list hides the item.
        menu.findItem(R.id.menu_search).setVisible(!mEventsView.isEmpty());

        CalendarController.getInstance();

        // Only the value "2" checks the grouped item; "1", null or any other value checks the
        // normal one. Putting the constant first keeps a null layout from throwing.
        if ("2".equals(CalendarController.getEventsLayout())) {
            menu.findItem(R.id.menu_events_group).setChecked(true);
        } else {
            menu.findItem(R.id.menu_events_normal).setChecked(true);
        }
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // Search opens only for an AdHost whose search is not already active, so a second tap does
        // not reshow the search root and keyboard.
        if (itemId == R.id.menu_search) {
            if (getHostActivity() instanceof AdHost
                    && !((AdHost) getHostActivity()).isSearchActive()) {
                AdHost host = (AdHost) getHostActivity();
                ViewUtils2.setVisibility(View.VISIBLE, host.mSearchViewRoot);
                host.showSearch();
                KeyboardUtils.showKeyboard(host.mSearchViewEditText);
            }
        } else if (itemId == R.id.menu_event) {
            try {
                // Any exception from launching, such as no activity able to handle the new-event
                // intent, is reported with a toast instead of crashing the fragment.
                editLauncher.launch(AppUtils.getNewEventIntent());
            } catch (Exception ignored) {
                ViewUtils2.showToast(getHostActivity(), R.string.ads_error);
            }
        } else if (itemId == R.id.menu_refresh) {
            // This does not rebuild the layout. Data is reloaded only while mLoading is false.
            reloadEvents(false);
        } else if (itemId == R.id.menu_events_normal) {
            CalendarController.getInstance();
            // The layout items only write the preference, and "1" and "2" are the values
            // updateMenu tests. onSharedPreferenceChanged answers this key with
            // reloadEvents(true).
            PreferenceManager.getInstance().putString(null, "pref_settings_events_layout", "1");
        } else if (itemId == R.id.menu_events_group) {
            CalendarController.getInstance();
            PreferenceManager.getInstance().putString(null, "pref_settings_events_layout", "2");
        }

        return false;
    }

    @Override
    public final void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences,
            @Nullable String key) {
        // A null key names no preference, so nothing is matched or reloaded.
        if (key == null) {
            return;
        }

        boolean refresh = false;

        // Keys that change content only set refresh, which leads to one reloadEvents(false) after
        // the switch. The layout key rebuilds the adapter directly and leaves refresh false, so it
        // is not fetched twice. Unlisted keys change nothing.
        switch (key) {
            case "pref_settings_events_count_alt":
            case "pref_settings_days_show_empty":
            case "pref_settings_events_desc":
            case "pref_settings_events_desc_alt":
            case "pref_settings_days_count":
            case "pref_settings_events_subtitle_alt":
            case "pref_settings_events_title_alt":
            case "pref_settings_events_show_past":
            case "pref_settings_events_multi_day_date":
            case "pref_settings_days_count_alt":
            case "pref_settings_events_subtitle":
            case "pref_settings_events_multi_day_alt":
            case "pref_settings_events_multi_day":
            case "pref_settings_events_indicator":
            case "pref_settings_events_show_today":
            case "pref_settings_events_show_declined":
            case "pref_settings_events_count":
            case "pref_settings_events_title":
            case "pref_settings_events_show_all_day":
            case "pref_settings_events_show_upcoming":
            case "pref_settings_calendars":
                refresh = true;
                break;
            case "pref_settings_events_layout":
                reloadEvents(true);
                break;
        }

        if (refresh) {
            reloadEvents(false);
        }
    }

    @Override
    public final void onCalendarPermissionGranted() {
        // Once permission arrives, the adapter is rebuilt and the data refetched, so updateEvents
        // can replace the permission prompt.
        reloadEvents(true);
    }

    /**
     * Refresh the active search, or update the options menu when not searching.
     */
    public final void updateOptionsMenu() {
        // The search flag decides between rerunning the current query and rebuilding the menu.
        boolean searching = this.searchViewVisible;

        if (searching) {
            // If searching but the host is not an AdHost or has no edit text, the method ends
            // without touching the menu.
            if (getHostActivity() instanceof AdHost) {
                AdHost host = (AdHost) getHostActivity();
                View searchViewEditText = host.mSearchViewEditText;

                if (searchViewEditText != null) {
                    // Posting the host's search runnable reruns the query over the new data after
                    // the current message. The menu is left as is while a search is shown.
                    searchViewEditText.post(host.mSearchRunnable);
                    return;
                }
            }
        } else {
            // searching is false on this branch, so the argument reduces to !mLoading.
            setSearchViewVisible(!mLoading && !searching);

            // requireActivity throws when no activity is attached, so this check keeps it from
            // running without a host.
            if (getHostActivity() != null) {
                requireActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Reload the events with the updated layout or preferences.
     *
     * @param layout {@code true} to reload the events with updated layout.
     */
    public final void reloadEvents(boolean layout) {
        // On a layout reload, a new EventSearchFilter wrapping a DayAdapter replaces the old
        // adapter, so items are bound again from scratch.
        if (layout) {
            if (getHostActivity() instanceof AdHost) {
                ((AdHost) getHostActivity()).refreshAppbar();
            }

            EventsView eventsView = mEventsView;

            // Before onViewCreated sets mEventsView it is null, and then the rebuild is skipped
            // and only the fetch below can happen.
            if (eventsView != null) {
                EventSearchFilter eventSearchFilter = new EventSearchFilter();
                eventSearchFilter.setAdapter(new DayAdapter(eventSearchFilter));

                eventSearchFilter.filter(null);

                eventsView.setAdapter(eventSearchFilter);

                // The view action is posted rather than run directly, so it runs on the view's
                // message queue after the current pass.
                if (mEventsView.progressView != null) {
                    mEventsView.post(new EventsViewAction(mEventsView, 2));
                }

                BooleanObserver listener = new BooleanObserver(this);

                // The adapter is read back from the view and type-checked before the
                // BooleanObserver is set as its listener.
                if (mEventsView.getAdapter() instanceof EventSearchFilter) {
                    EventSearchFilter adapter = (EventSearchFilter) mEventsView.getAdapter();
                    adapter.listener = listener;

                    RecyclerView recyclerView = adapter.recyclerView;
                    // RecyclerView throws if notifyDataSetChanged is called while it is computing
                    // a layout, so the notification is skipped in that case. A null recyclerView
                    // means the adapter is not attached, and the call goes ahead.
                    if (recyclerView == null || !recyclerView.isComputingLayout()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // The data is fetched only while no load is running. During one, a call without layout
        // does nothing.
        if (!mLoading) {
            updateEvents(null, true);
        }
    }

    /**
     * Update the events with the existing days.
     *
     * @param calendarDays Days list to update the events.
     * @param reload {@code true} to reload the events from the view model.
     */
    public final void updateEvents(List calendarDays, boolean reload) {
        // Calls that arrive after the view is destroyed return here instead of touching stale
        // views.
        if (getView() == null) {
            return;
        }

        if (mEventsView.getAdapter() instanceof EventSearchFilter) {
            // A non-null list replaces the adapter's days; null, as passed by reloadEvents, keeps
            // the current ones.
            if (calendarDays != null) {
                ((EventSearchFilter) mEventsView.getAdapter()).filter(calendarDays);
            }

            // With reload true the method only asks the model to refresh and stops; the menu and
            // state views are left to a later call with reload false. If the adapter is not an
            // EventSearchFilter, reload is ignored and control goes straight to the state update.
            if (reload) {
                mViewModel.refresh();
                return;
            }
        }

        // From here the load is treated as done: the menu is rebuilt, the progress action is
        // posted and the refresh indicator stops.
        updateOptionsMenu();

        if (mEventsView.progressView != null) {
            mEventsView.post(new EventsViewAction(mEventsView, 3));
        }
        mEventsView.setRefreshing(false);

        // States are checked in order, and a missing permission wins over an empty list. So a list
        // that is empty because access was denied shows the permission prompt with its click
        // action, not the no-events text.
        if (!CalendarController.getInstance().checkPermission(false)) {
            if (mEventsView.stateView != null) {
                mEventsView.post(new EventsViewAction(mEventsView, 0));
            }

            mEmptyView.setTitle(getString(R.string.ads_perm_info_required));
            mEmptyView.setSubtitle(getString(R.string.perm_calendar_desc));

            ViewUtils2.setClickListener(mEmptyView, new OnClickAction(18, this));
        } else if (mEventsView.isEmpty()) {
            if (mEventsView.stateView != null) {
                mEventsView.post(new EventsViewAction(mEventsView, 0));
            }

            mEmptyView.setTitle(getString(R.string.status_events_none));
            // The no-events state clears the subtitle and removes and disables the click left from
            // the permission state, so tapping it does nothing.
            mEmptyView.setSubtitle(null);

            ViewUtils2.setClickListener(mEmptyView, null);
            ViewUtils2.setClickable(mEmptyView, false);
        } else if (mEventsView.stateView != null) {
            mEventsView.post(new EventsViewAction(mEventsView, 1));
        }
    }
}
