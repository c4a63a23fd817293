package com.calranix.calendar.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;
import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.AppWidget;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.calendar.list.WidgetTypeAdapter;
import app.recycler.adapter.BinderAdapter;
import app.util.AppUtils;
import listener.WidgetSelectorListener;

/**
 * The list of the placed widgets, one section for each widget type.
 */
public class WidgetSelector extends DynamicRecyclerView {

    public WidgetSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Add the section of a widget type: its header, with the add action for a new widget, then
     * its widgets, or a row telling that there are none.
     *
     * @param sections The sections of the list.
     * @param title The title of the widget type.
     * @param widgets The placed widgets of the type.
     * @param newWidgetSettings The settings of a new widget of the type.
     */
    public void addWidgets(@NonNull List<List<AppWidget>> sections, @Nullable String title,
            @NonNull List<AppWidget> widgets, @Nullable AgendaWidgetSettings newWidgetSettings) {
        List<AppWidget> section = new ArrayList<>();
        section.add(new AppWidget(newWidgetSettings, AppWidget.TYPE_HEADER, title));
        if (widgets.isEmpty()) {
            section.add(new AppWidget(null, AppWidget.TYPE_EMPTY,
                    getContext().getString(R.string.widgets_empty)));
        } else {
            section.addAll(widgets);
        }
        sections.add(section);
    }

    /**
     * Show the current data of the adapter.
     */
    public void refresh() {
        if (getAdapter() instanceof BinderAdapter) {
            ((BinderAdapter) getAdapter()).notifyBinderDataSetChanged();
        }
    }

    /**
     * Show the placed agenda and month widgets that have stored settings, as the older widgets
     * page lists them, without the actions to add a widget.
     *
     * @param listener The listener of a click on a widget.
     */
    public void setOnWidgetSelectListener(@Nullable WidgetSelectorListener listener) {
        ArrayList<List<AppWidget>> sections = new ArrayList<>();
        addWidgets(sections, getContext().getString(R.string.widget_agenda),
                getWidgets(AgendaWidgetProvider.class, "widgets_agenda",
                        AgendaWidgetSettings.class, 11), null);
        addWidgets(sections, getContext().getString(R.string.widget_month),
                getWidgets(MonthWidgetProvider.class, "widgets_month_v2",
                        MonthWidgetSettings.class, 12), null);
        setAdapter(new WidgetTypeAdapter(sections, listener));
    }

    /**
     * @return The placed widgets of the provider that have settings stored in the preferences.
     */
    private List<AppWidget> getWidgets(@NonNull Class<?> provider, @NonNull String preferences,
            @NonNull Class<? extends AgendaWidgetSettings> settingsClass, int type) {
        List<AppWidget> widgets = new ArrayList<>();
        for (int appWidgetId : AppWidgetManager.getInstance(getContext())
                .getAppWidgetIds(new ComponentName(getContext(), provider))) {
            AgendaWidgetSettings settings = new Gson().fromJson(
                    AppUtils.getWidgetSettings(preferences, appWidgetId), settingsClass);
            if (settings != null) {
                widgets.add(new AppWidget(settings, type));
            }
        }
        return widgets;
    }
}
