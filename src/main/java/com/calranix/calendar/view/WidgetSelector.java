package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;
import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.AppWidget;

import java.util.ArrayList;
import java.util.List;

import app.recycler.adapter.BinderAdapter;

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
}
