/*
 * Lets the user choose calendars either for the app's selection or for a widget, depending on the
 * action argument read in onCreate. Three lists of calendar id strings are kept: the full list,
 * the stored selection and a working copy. Clicks edit only the working copy, menu items reset it,
 * and all three lists survive recreation through the saved state. The action button returns the
 * working copy through setResult, then finishes the activity.
 */
package com.calranix.calendar.fragment;

import android.app.Activity;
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
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.Calendar;
import com.calranix.calendar.view.CalendarSelector;

import app.listeners.CalendarClickListener;
import app.ui.AdHost;

import java.util.ArrayList;
import java.util.List;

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
     * action is read in onCreate from the argument set by newInstance; without it this equals
     * call throws.
     */
    @Override
    public CharSequence getTitle() {
        return getString((action.equals(
                "com.example.calendar.intent.action.EDIT_CALENDARS")
                ? R.string.calendars
                : R.string.pref_widget_calendars));
    }

    @Override
    public CharSequence getSubtitle() {
        return getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendars, container, false);
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
        super.inflateMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        calendarSelector = v.findViewById(R.id.calendars_selector);
        emptyViewCard = v.findViewById(R.id.calendars_empty_view_card);

        ((AdHost) requireActivity()).setActionButton((action.equals("com.example.calendar.intent.action.EDIT_CALENDARS")
                        ? R.drawable.ads_ic_save : R.drawable.ads_ic_check), (action.equals("com.example.calendar.intent.action.EDIT_CALENDARS")
                        ? R.string.ads_save : R.string.ads_select), ((AdHost) requireActivity()).actionView,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Only counts are compared. With 3 of 3 ids selected the extra is "all_calendars",
                // and with 2 of 3 it is the JSON array of those 2 ids.
                intent.putExtra("com.example.calendar.intent.extra.CALENDARS",
                        (currentList.size() == allList.size()
                                ? "all_calendars"
                                : (new Gson()).toJson(currentList)));

                setResult(Activity.RESULT_OK, intent, false);
                finishActivity();
            }
        });

        // On first creation the lists come from the controller. After recreation all three are
        // restored from the keys written in onSaveInstanceState, so unsaved clicks survive.
        if (savedInstanceState == null) {
            allList = CalendarController.getInstance().getDefaultCalendars();
            selectionList = (action.equals(
                    "com.example.calendar.intent.action.EDIT_CALENDARS")
                    ? CalendarController.getInstance().getSelectedCalendars()
                    : CalendarController.getInstance().getWidgetCalendars());

            resetCurrentList();
        } else {
            allList = savedInstanceState.getStringArrayList("state_all_list");
            selectionList = savedInstanceState.getStringArrayList("state_selection_list");
            currentList = savedInstanceState.getStringArrayList("state_current_list");
        }

        showCalendars(CalendarController.getInstance().filterCalendars(currentList));
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Refresh discards clicks by copying the stored selection again, and Default
                // replaces the working list with the default calendars.
                resetCurrentList();
                showCalendars(CalendarController.getInstance().filterCalendars(currentList));

                break;
            case R.id.menu_default:
                currentList = CalendarController.getInstance().getDefaultCalendars();
                showCalendars(CalendarController.getInstance().filterCalendars(currentList));
                break;
        }

        // Handled items still return the base class's result.
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action is read here so that getTitle and onViewCreated, which run later, can use it.
        action = requireArguments().getString("action");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The casts require each list to be an ArrayList. resetCurrentList always produces one,
        // and a null list is stored as null.
        outState.putStringArrayList("state_all_list", (ArrayList<String>) allList);
        outState.putStringArrayList("state_selection_list", (ArrayList<String>) selectionList);
        outState.putStringArrayList("state_current_list", (ArrayList<String>) currentList);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }

    public static CalendarsFragment newInstance(String action) {
        CalendarsFragment calendarsFragment = new CalendarsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        calendarsFragment.setArguments(bundle);

        return calendarsFragment;
    }

    /**
     * Reset the current list to user selection or if not present then default state.
     */
    private void resetCurrentList() {
        // The lists are copied rather than aliased, so clicks never change allList or
        // selectionList. A null selection means every calendar starts selected.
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
        // The selector is cleared with an empty list before the new groups are set, and the click
        // listener is attached again on each call.
        calendarSelector.setCalendars(new ArrayList<List<Calendar>>());
        calendarSelector.setCalendars(calendars);
        calendarSelector.setCalendarClickListener(new CalendarClickListener() {
            @Override
            public void onCalendarClick(View view, int groupPosition, int position, Calendar calendar) {
                // Checking adds the id only once, so repeated checks cannot duplicate it and skew
                // the size comparison in the action button. Unchecking removes one occurrence.
                if (calendar.isChecked()) {
                    if (!currentList.contains(calendar.getStringId())) {
                        currentList.add(calendar.getStringId());
                    }
                } else {
                    currentList.remove(calendar.getStringId());
                }
            }
        });

        // A null or empty group list shows the empty card and hides the selector, the menu and the
        // ad. Otherwise the reverse applies.
        if (calendars == null || calendars.isEmpty()) {
            calendarSelector.setVisibility(View.GONE);
            emptyViewCard.setVisibility(View.VISIBLE);
            setMenuVisibility(false);

            ((AdHost) requireActivity()).setAdVisibility(View.GONE);
        } else {
            calendarSelector.setVisibility(View.VISIBLE);
            emptyViewCard.setVisibility(View.GONE);
            setMenuVisibility(true);

            ((AdHost) requireActivity()).setAdVisibility(View.VISIBLE);
        }
    }
}
