/*
 * Shows each section of the widgets list as a nested vertical list, and each position binds one
 * section from the data. Every bind builds a fresh AppWidgetListAdapter with the header, empty and
 * three preview binders. Its click listener is taken from the outer WidgetTypeAdapter's
 * widgetSource, so preview clicks in every section reach that same source. The preview binders
 * read that listener from their adapter when they bind.
 */
package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.list.AppWidgetListAdapter;
import app.calendar.list.ViewType;
import app.calendar.list.WidgetTypeAdapter;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;

import com.calranix.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A binder to show the sections of the widgets list, each a widget type with its widgets in a
 * nested list.
 */
public class WidgetListBinder extends DataBinder {

    public WidgetListBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * @param sections The sections, each a list of the header and the widgets of a type.
     */
    public void setData(ArrayList sections) {
        data = sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_recycler_view_nested, parent, false);
        // Nested scrolling off keeps scroll gestures on this inner list from being passed to the
        // outer list as nested scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        return new RecyclerView.ViewHolder(recyclerView) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new adapter per bind means a recycled holder keeps nothing from the section it showed
        // before.
        AppWidgetListAdapter listAdapter = new AppWidgetListAdapter();
        listAdapter.addBinder(ViewType.HEADER, new HeaderBinder(listAdapter));
        listAdapter.addBinder(ViewType.EMPTY, new EmptyBinder(listAdapter));
        listAdapter.addBinder(ViewType.AGENDA, new AgendaWidgetBinder(listAdapter));
        listAdapter.addBinder(ViewType.DAY, new DayWidgetBinder(listAdapter));
        listAdapter.addBinder(ViewType.MONTH, new MonthWidgetBinder(listAdapter));
        // The cast fails at runtime unless the outer adapter is a WidgetTypeAdapter. The listener
        // is set before the adapter is attached, so previews bound afterwards pass clicks to it.
        listAdapter.clickListener = ((WidgetTypeAdapter) adapter).widgetSource;
        // The data must be a list of sections; position 1, for example, takes the second section's
        // list of header and widgets.
        listAdapter.data = ((List<?>) data).get(position);
        ((RecyclerView) holder.itemView).setAdapter(listAdapter);

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
