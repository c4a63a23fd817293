/*
 * Shows a calendar selector with a search field and menu actions that rebuild the list. Three
 * lists are kept. allCalendars holds the controller's default calendars. selection is parsed from
 * the stored preference in edit mode, or from the default selection otherwise. currentCalendars is
 * the list that is filtered and shown. onCreate reads the action argument, and onViewCreated
 * builds or restores the lists before calling updateCalendars. The menu handlers rebuild
 * currentCalendars and call updateCalendars again. onSaveInstanceState writes all three lists, so
 * a recreated fragment skips the rebuild.
 */
package calendar.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import actions.EventsViewAction;
import app.ui.AdHost;
import app.calendar.list.CalendarSearchFilter;
import app.calendar.ui.CalendarGroupBinder;
import callbacks.ItemListener;
import actions.OnClickAction;
import input.KeyboardUtils;
import prefs.PreferenceManager;
import app.attrs.ViewUtils2;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.view.CalendarSelector;

import java.util.ArrayList;
import java.util.List;

public class CalendarsFragment extends CalendarSettingsFragment {

    /**
     * Intent action from the fragment arguments, or null. Only the edit-calendars action switches
     * the button to save and reads selection from preferences.
     */
    public String action;
    /**
     * Null means there is no parsed selection, and currentCalendars then starts as a copy of
     * allCalendars.
     */
    public List<String> selection;

    public CalendarSelector calendarSelector;
    public ArrayList<String> allCalendars;
    public ArrayList<String> currentCalendars;

    @Override
    public final TextWatcher createTextWatcher() {
        return new DelayedTextWatcher(this, 0);
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = null;
        if (getArguments() != null) {
            // Any failure while reading the arguments leaves action null, so the fragment runs in
            // select mode.
            try {
                action = requireArguments().getString("action", null);
            } catch (Exception ignored) {
            }
        }

        this.action = action;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_calendars, container, false);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.menu_search) {
            if (getActivity() instanceof AdHost) {
                AdHost adHost = (AdHost) getActivity();

                // Search is opened only when it is not already active; a second tap while it is
                // open does nothing.
                if (!adHost.isSearchActive()) {
                    ViewUtils2.setVisibility(View.VISIBLE, adHost.mSearchViewRoot);
                    adHost.showSearch();
                    KeyboardUtils.showKeyboard(adHost.mSearchViewEditText);
                }
            }
        } else if (id == R.id.menu_refresh) {
            // Refresh restores the starting list from a copy of selection, or of allCalendars when
            // selection is null. Copying keeps later changes to currentCalendars from altering the
            // source list.
            if (selection == null) {
                currentCalendars = new ArrayList<>(allCalendars);
            } else {
                currentCalendars = new ArrayList<>(selection);
            }

            updateCalendars(CalendarController.getInstance().filterCalendars(currentCalendars));
        } else if (id == R.id.menu_default) {
            // Default replaces the current list with the controller's default calendars and
            // ignores selection.
            currentCalendars = CalendarController.getInstance().getDefaultCalendars();
            updateCalendars(CalendarController.getInstance().filterCalendars(currentCalendars));
        }

        return false;
    }

    @Override
    public final CharSequence getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public final void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back from savedState in onViewCreated.
        outState.putBoolean("ads_state_search_view_visible", searchViewVisible);
        outState.putStringArrayList("state_all_list", allCalendars);
        outState.putStringArrayList("state_selection_list", (ArrayList<String>) selection);
        outState.putStringArrayList("state_current_list", currentCalendars);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        calendarSelector = view.findViewById(R.id.calendars_selector);

        ((AdHost) requireActivity()).setActionButton(
                "com.example.calendar.intent.action.EDIT_CALENDARS".equals(action)
                        ? R.drawable.ads_ic_save : R.drawable.ads_ic_check,
                "com.example.calendar.intent.action.EDIT_CALENDARS".equals(action)
                        ? R.string.ads_save : R.string.ads_select,
                ((AdHost) requireActivity()).actionView,
                new OnClickAction(17, this));

        // A null savedState means a fresh start, so the lists are built from the controller.
        // Otherwise the three saved lists are used as they are.
        if (savedState == null) {
            allCalendars = CalendarController.getInstance().getDefaultCalendars();

            if ("com.example.calendar.intent.action.EDIT_CALENDARS".equals(action)) {
                // In edit mode the selection comes from the stored calendars preference, which
                // defaults to the all_calendars string when unset.
                selection = CalendarController.getInstance().parseCalendars(
                        PreferenceManager.getInstance().loadString(null,
                                "pref_settings_calendars", "all_calendars"));
            } else {
                selection = CalendarController.getInstance().parseCalendars(
                        CalendarController.getDefaultSelection());
            }

            if (selection == null) {
                currentCalendars = new ArrayList<>(allCalendars);
            } else {
                currentCalendars = new ArrayList<>(selection);
            }
        } else {
            allCalendars = savedState.getStringArrayList("state_all_list");
            selection = savedState.getStringArrayList("state_selection_list");
            currentCalendars = savedState.getStringArrayList("state_current_list");
        }

        // Both paths end by showing the filtered currentCalendars.
        updateCalendars(CalendarController.getInstance().filterCalendars(currentCalendars));
    }

    /**
     * Pushes the list into the selector, builds a new adapter for it, and then sets the empty
     * view, the ad visibility and the search field to match whether the selector has items.
     */
    public final void updateCalendars(ArrayList calendars) {
        // Clear the selector first, then show the new calendars.
        calendarSelector.calendars = new ArrayList<>();
        calendarSelector.update();
        calendarSelector.calendars = calendars;
        calendarSelector.update();

        // A new adapter and ItemListener bound to this fragment are created on every call.
        ItemListener listener = new ItemListener(10, this);
        CalendarSearchFilter adapter = new CalendarSearchFilter();
        adapter.setAdapter(new CalendarGroupBinder(adapter));
        adapter.filter(calendarSelector.calendars);
        adapter.listener = listener;

        RecyclerView recyclerView = adapter.recyclerView;
        // RecyclerView throws if it is notified while it is computing a layout, so the notify is
        // skipped in that case.
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }

        calendarSelector.getRecyclerView().setAdapter(adapter);

        // An empty list hides the ad and a non-empty one shows it. The empty view action is posted
        // only when an empty view exists.
        if (calendarSelector.isEmpty()) {
            if (calendarSelector.emptyView != null) {
                calendarSelector.post(new EventsViewAction(calendarSelector, 0));
            }

            ((AdHost) requireActivity()).setAdVisibility(View.GONE);
        } else {
            if (calendarSelector.emptyView != null) {
                calendarSelector.post(new EventsViewAction(calendarSelector, 1));
            }

            ((AdHost) requireActivity()).setAdVisibility(View.VISIBLE);
        }

        // If search is already visible, its runnable is posted again on the edit text. Otherwise
        // search visibility follows whether there are calendars, and the options menu is redrawn.
        if (searchViewVisible) {
            if (getActivity() instanceof AdHost) {
                AdHost adHost = (AdHost) getActivity();

                if (adHost.mSearchViewEditText != null) {
                    adHost.mSearchViewEditText.post(adHost.mSearchRunnable);
                }
            }
        } else {
            setSearchViewVisible(!calendarSelector.isEmpty() && !searchViewVisible);
            if (getActivity() != null) {
                requireActivity().invalidateOptionsMenu();
            }
        }
    }
}
