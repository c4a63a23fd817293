/*
 * Lists the app's placed agenda, day and month widgets in a WidgetSelector, one section per type,
 * and keeps that list current. reloadWidgets rebuilds the sections when the view is created, on
 * every resume, and whenever a key changes in any of the three widget preference files, which the
 * listener overrides add on top of the base preferences. Taps and pin requests go to a
 * WidgetPreviewCallback, and getTransitionView finds a tapped item again for a shared-element
 * transition. A help menu item opens a dialog that describes widgets.
 */
package calendar.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.AppWidget;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;
import com.calranix.calendar.view.WidgetSelector;

import java.util.ArrayList;

import app.calendar.list.WidgetTypeAdapter;
import alert.AlertDialogBuilder;
import app.calendar.ui.WidgetListBinder;
import app.util.AppUtils;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import motion.TransitionHelper;
import content.DialogParams;
import prefs.PreferenceManager;

public class WidgetsFragment extends CalendarSettingsFragment {

    /**
     * Set in onViewCreated; reloadWidgets expects it to be set, while getTransitionView checks it
     * for null.
     */
    public WidgetSelector widgetSelector;

    public WidgetsFragment() {
    }

    @Override
    public final boolean isMenuEnabled() {
        return true;
    }

    @Override
    public final View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_widgets, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        widgetSelector = view.findViewById(R.id.widget_selector);

        reloadWidgets();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloading on resume picks up widgets placed, removed or reconfigured while the screen
        // was hidden.
        reloadWidgets();
    }

    /**
     * Must mirror registerPreferenceListener, so that this fragment is removed from every file it
     * was added to.
     */
    @Override
    public final void unregisterPreferenceListener(boolean postEvent) {
        super.unregisterPreferenceListener(postEvent);

        PreferenceManager.getInstance().getPreferences("widgets_agenda")
                .unregisterOnSharedPreferenceChangeListener(this);
        PreferenceManager.getInstance().getPreferences("widgets_day")
                .unregisterOnSharedPreferenceChangeListener(this);
        PreferenceManager.getInstance().getPreferences("widgets_month_v2")
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void registerPreferenceListener(boolean postEvent) {
        super.registerPreferenceListener(postEvent);

        // These three file names match the ones reloadWidgets reads settings from and the ones
        // WidgetPreviewCallback passes when pinning.
        PreferenceManager.getInstance().getPreferences("widgets_agenda")
                .registerOnSharedPreferenceChangeListener(this);
        PreferenceManager.getInstance().getPreferences("widgets_day")
                .registerOnSharedPreferenceChangeListener(this);
        PreferenceManager.getInstance().getPreferences("widgets_month_v2")
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ads_menu_help, menu);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.ads_menu_help) {
            DynamicDialogFragment dialog = new DynamicDialogFragment();
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext(), 10, (byte) 0);
            DialogParams params = dialogBuilder.params;
            params.title = getString(R.string.calendar_widgets);
            // The message joins the two description strings with the line-break format.
            params.message = String.format(getString(R.string.ads_format_line_break_two),
                    getString(R.string.calendar_widgets_desc),
                    getString(R.string.calendar_widgets_desc_more));
            dialogBuilder.setPositiveButton(getString(R.string.ads_i_got_it), null);
            dialog.builder = dialogBuilder;
            dialog.showDialog(requireActivity());
        }

        // Returns false even after showing the help dialog.
        return false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        if (key == null) {
            return;
        }

        // Any non-null key in the listened files, not only widget keys, begins a transition on the
        // selector and reloads the whole list.
        TransitionHelper.getInstance().beginTransition(widgetSelector);

        reloadWidgets();
    }

    /**
     * Builds the sections afresh from the ids AppWidgetManager reports for each provider and the
     * settings stored for each id. For example, two agenda widgets with stored settings plus one
     * whose settings parse to null, as Gson returns for null or empty JSON, give an agenda section
     * of two entries.
     */
    public final void reloadWidgets() {
        WidgetPreviewCallback callback = new WidgetPreviewCallback(this);
        ArrayList sections = new ArrayList<>();
        ArrayList agendaWidgets = new ArrayList<>();
        ArrayList dayWidgets = new ArrayList<>();
        ArrayList monthWidgets = new ArrayList<>();

        Context agendaContext = widgetSelector.getContext();
        int[] agendaWidgetIds = AppWidgetManager.getInstance(agendaContext)
                .getAppWidgetIds(new ComponentName(agendaContext, AgendaWidgetProvider.class));
        Context dayContext = widgetSelector.getContext();
        int[] dayWidgetIds = AppWidgetManager.getInstance(dayContext)
                .getAppWidgetIds(new ComponentName(dayContext, DayWidgetProvider.class));
        Context monthContext = widgetSelector.getContext();
        int[] monthWidgetIds = AppWidgetManager.getInstance(monthContext)
                .getAppWidgetIds(new ComponentName(monthContext, MonthWidgetProvider.class));

        // The type codes passed to AppWidget are 11 for agenda, 13 for day and 12 for month, the
        // same values WidgetPreviewCallback puts in its theme extra.
        for (int widgetId : agendaWidgetIds) {
            AppWidget widget = new AppWidget(new Gson().fromJson(
                    AppUtils.getWidgetSettings("widgets_agenda", widgetId),
                    AgendaWidgetSettings.class), 11);
            // Widgets whose stored settings parse to null are left out instead of being shown
            // empty.
            if (widget.getWidgetSettings() != null) {
                agendaWidgets.add(widget);
            }
        }
        for (int widgetId : dayWidgetIds) {
            AppWidget widget = new AppWidget(new Gson().fromJson(
                    AppUtils.getWidgetSettings("widgets_day", widgetId),
                    DayWidgetSettings.class), 13);
            if (widget.getWidgetSettings() != null) {
                dayWidgets.add(widget);
            }
        }
        for (int widgetId : monthWidgetIds) {
            AppWidget widget = new AppWidget(new Gson().fromJson(
                    AppUtils.getWidgetSettings("widgets_month_v2", widgetId),
                    MonthWidgetSettings.class), 12);
            if (widget.getWidgetSettings() != null) {
                monthWidgets.add(widget);
            }
        }

        // Sections are added in the order agenda, day, month, each with its title and a fresh
        // default settings object of its type.
        widgetSelector.addWidgets(sections, widgetSelector.getContext().getString(R.string.widget_agenda),
                agendaWidgets, new AgendaWidgetSettings());
        widgetSelector.addWidgets(sections, widgetSelector.getContext().getString(R.string.widget_day),
                dayWidgets, new DayWidgetSettings());
        widgetSelector.addWidgets(sections, widgetSelector.getContext().getString(R.string.widget_month),
                monthWidgets, new MonthWidgetSettings());

        // The first call creates the adapter with this call's callback. Later calls push the new
        // sections into data binder 0 and refresh, keeping the existing adapter and the callback
        // it was given.
        if (widgetSelector.getAdapter() == null) {
            widgetSelector.setAdapter(new WidgetTypeAdapter(sections, callback));
            return;
        }

        if (widgetSelector.getAdapter() instanceof WidgetTypeAdapter) {
            WidgetTypeAdapter adapter = (WidgetTypeAdapter) widgetSelector.getAdapter();
            if (adapter.getDataBinder(0) != null) {
                ((WidgetListBinder) adapter.getDataBinder(0)).setData(sections);
            }
            widgetSelector.refresh();
        }
    }

    @Nullable
    @Override
    public final View getTransitionView(int position, int typePosition, String key, int id) {
        // Returns null until the view exists.
        if (widgetSelector == null) {
            return null;
        }

        View parent = null;
        View view = null;

        // position selects a row of the outer list and typePosition an item in that row's nested
        // ads_recycler_view. Either lookup gives null when its row or item is not laid out, for
        // example when it is scrolled out of view.
        if (widgetSelector.getLayoutManager() != null) {
            parent = widgetSelector.getLayoutManager()
                    .findViewByPosition(position);
        }

        if (parent != null) {
            RecyclerView recyclerView = parent.findViewById(R.id.ads_recycler_view);
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                view = recyclerView.getLayoutManager().findViewByPosition(typePosition);
            }
        }

        // An id of -1 asks for no child, so null is returned, just as when no item was found.
        if (view == null || id == -1) {
            return null;
        }

        return view.findViewById(id);
    }

}
