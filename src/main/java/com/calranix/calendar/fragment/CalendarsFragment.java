package com.calranix.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarSettings;
import com.calranix.calendar.model.Calendar;
import com.calranix.calendar.view.CalendarSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick calendars for the app or for the widget, as decided by the "action" argument,
 * and returns the choice as a result.
 */
public class CalendarsFragment extends AppFragment {

    /**
     * Action for which the calendars are selected.
     */
    private String action;

    /**
     * {@link List} of all the calendars to be showed.
     */
    private List<String> allList;

    /**
     * {@link List} of user's selected calendars.
     */
    private List<String> selectionList;

    /**
     * {@link List} of the currently selected calendars to be saved or showed.
     */
    private List<String> currentList;

    /**
     * View to select the calendars.
     */
    private CalendarSelector calendarSelector;

    /**
     * Empty view card which is shown when there are no calendars.
     */
    private ViewGroup emptyViewCard;

    /**
     * action is read in c(Bundle) from the argument set by newInstance; without it this equals
     * call throws.
     */
    @Override
    protected CharSequence D0() {
        return f((action.equals(
                "com.example.calendar.intent.action.EDIT_CALENDARS")
                ? R.string.calendars
                : R.string.pref_widget_calendars));
    }

    @Override
    protected CharSequence E0() {
        return f(R.string.app_name);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendars, container, false);
    }

    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        super.a(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        calendarSelector = v.findViewById(R.id.calendars_selector);
        emptyViewCard = v.findViewById(R.id.calendars_empty_view_card);

        B0().a((action.equals("com.example.calendar.intent.action.EDIT_CALENDARS")
                        ? R.drawable.ads_ic_save : R.drawable.ads_ic_check), B0().a0(),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // When every calendar is checked, the result is "all_calendars" rather than a
                // list. With 3 calendars of which 2 are checked, it is the JSON array of those 2
                // ids. The size check relies on currentList holding no duplicates.
                intent.putExtra("com.example.calendar.intent.extra.CALENDARS",
                        (currentList.size() == allList.size()
                                ? "all_calendars"
                                : (new Gson()).toJson(currentList)));

                // -1 is the value of Activity.RESULT_OK.
                a(-1, intent);
                y0();
            }
        });

        // A fresh start reads the lists from settings. A recreated fragment restores them from
        // saved state, so unsaved checks survive.
        if (savedInstanceState == null) {
            allList = CalendarSettings.getInstance().getAllCalendars();
            // EDIT_CALENDARS starts from the app selection; any other action starts from the
            // widget selection.
            selectionList = (action.equals(
                    "com.example.calendar.intent.action.EDIT_CALENDARS")
                    ? CalendarSettings.getInstance().getSelectedCalendars()
                    : CalendarSettings.getInstance().getWidgetCalendars());

            resetCurrentList();
        } else {
            allList = savedInstanceState.getStringArrayList("state_all_list");
            selectionList = savedInstanceState.getStringArrayList("state_selection_list");
            currentList = savedInstanceState.getStringArrayList("state_current_list");
        }

        showCalendars(CalendarSettings.getInstance().loadCalendars(currentList));
    }

    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                resetCurrentList();
                showCalendars(CalendarSettings.getInstance().loadCalendars(currentList));

                break;
            case R.id.menu_default:
                // Checks every calendar without saving; nothing is returned until the save
                // listener runs.
                currentList = CalendarSettings.getInstance().getAllCalendars();
                showCalendars(CalendarSettings.getInstance().loadCalendars(currentList));
                break;
        }

        return super.b(item);
    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        action = d("action");
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);

        // These casts require the lists to be ArrayList instances.
        outState.putStringArrayList("state_all_list", (ArrayList<String>) allList);
        outState.putStringArrayList("state_selection_list", (ArrayList<String>) selectionList);
        outState.putStringArrayList("state_current_list", (ArrayList<String>) currentList);
    }

    @Override
    public void g0() {
        super.g0();
        h(true);
    }

    public static CalendarsFragment newInstance(String action) {
        CalendarsFragment calendarsFragment = new CalendarsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        calendarsFragment.m(bundle);

        return calendarsFragment;
    }

    /**
     * Reset the current list to user selection or if not present then default state.
     */
    private void resetCurrentList() {
        // A null selection means no saved choice, so all calendars start checked. Copies are made
        // so that edits never change selectionList or allList.
        currentList = (selectionList == null
                ? new ArrayList<>(allList)
                : new ArrayList<>(selectionList));
    }

    /**
     * Add all the calendars to the calendar selector.
     *
     * @param calendars {@link List} of all the calendars to be showed.
     */
    private void showCalendars(List<List<Calendar>> calendars) {
        // The selector is cleared with an empty list before the new data is set.
        calendarSelector.a(new ArrayList<List<Calendar>>());
        calendarSelector.a(calendars);
        calendarSelector.a(new CalendarSelector.a() {
            @Override
            public void a(View view, int dayPos, int position, Calendar calendar) {
                if (calendar.isChecked()) {
                    // The contains check keeps currentList free of duplicates, which the size
                    // comparison on save depends on.
                    if (!currentList.contains(calendar.getStringId())) {
                        currentList.add(calendar.getStringId());
                    }
                } else {
                    currentList.remove(calendar.getStringId());
                }
            }
        });

        // Null or empty data hides the selector and shows the empty card instead.
        if (calendars == null || calendars.isEmpty()) {
            calendarSelector.setVisibility(View.GONE);
            emptyViewCard.setVisibility(View.VISIBLE);
            j(false);

            B0().k0();
        } else {
            calendarSelector.setVisibility(View.VISIBLE);
            emptyViewCard.setVisibility(View.GONE);
            j(true);

            B0().r0();
        }
    }
}
