/*
 * Binds a list of CalendarDay objects to rows that each show a day header above a nested list of
 * that day's events. onCreateViewHolder picks one of two row layouts from CalendarController's
 * default event style. onBindViewHolder reads the same setting again to pick the empty-state
 * binder for a fresh EventListAdapter. The outer adapter must be an EventSearchFilter. Its
 * listener drives header clicks and is also given to the inner adapter, and the binder tag becomes
 * the inner list's source string.
 */
package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewUtils2;
import app.calendar.list.EventListAdapter;
import app.calendar.list.EventSearchFilter;
import calendar.ui.BooleanObserver;
import app.listeners.MultiClickListener;
import app.recycler.adapter.BinderAdapter;
import app.binder.BinderViewType;
import app.recycler.binder.DataBinder;
import app.recycler.common.EmptyBinder;
import app.recycler.common.EmptyGroupBinder;
import app.recycler.common.SectionHeaderBinder;
import app.recycler.util.ActivityStateUtil;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import java.time.format.TextStyle;

import java.util.List;

/**
 * A binder to show grouped events.
 *
 * @see CalendarDay
 * @see Event
 */
public class DayAdapter extends DataBinder {

    /**
     * Create a new instance of {@code DayAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public DayAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout;

        CalendarController.getInstance();
        // The layout is fixed when the holder is created, so a later change of the event style
        // affects only holders inflated after it.
        if ("2".equals(CalendarController.getDefaultEventStyle())) {
            layout = inflater.inflate(R.layout.layout_item_calendar_day_group,
                    parent, false);
        } else {
            layout = inflater.inflate(R.layout.layout_item_calendar_day,
                    parent, false);
        }

        return new DayViewHolder(layout);
    }

    /**
     * Filter queries are not applied to the day row itself.
     */
    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object filter) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DayViewHolder holder = (DayViewHolder) viewHolder;
        RecyclerView eventsRecycler = holder.eventsRecycler;
        DynamicItemView header = holder.header;

        // Here the binder's data is the whole list indexed by position, unlike EventAdapter, where
        // it is a single Event.
        Object items = this.data;

        if (items == null) {
            return;
        }

        // Each element must be a CalendarDay; any other type fails the cast.
        CalendarDay data = (CalendarDay) ((List) items).get(position);
        EventSearchFilter dayAdapter = (EventSearchFilter) adapter;

        BooleanObserver listener = dayAdapter.listener;

        // With a listener, a header click reports the position, the day and the constant 5.
        // Without one, the header is made non-clickable.
        if (listener != null) {
            ViewUtils2.setOnClickListener(header, new MultiClickListener(
                    listener, position, data, 5));
        } else {
            ViewUtils2.setClickable(header, false);
        }

        // For an empty search result, the day's own title and description replace the formatted
        // date header and the events count.
        if (data.isEmptySearch()) {
            header.setTitle(data.getTitle());
            header.setSubtitle(data.getDescription());
        } else {
            // TextStyle.FULL asks java.time for the full-length form of the names in the header.
            header.setTitle(data.getHeader(eventsRecycler.getContext(),
                    TextStyle.FULL));
            header.setSubtitle(data.getEventsCount(
                    eventsRecycler.getContext()));
        }

        List<Event> events = data.getEvents();
        String sourceInfo = (String) tag;

        EventListAdapter listAdapter = new EventListAdapter();
        listAdapter.listener = dayAdapter.listener;

        CalendarController.getInstance();
        // The style value that chose the row layout also chooses between the grouped and the plain
        // empty binder for the nested list.
        if ("2".equals(CalendarController.getDefaultEventStyle())) {
            listAdapter.addBinder(BinderViewType.EMPTY,
                    new EmptyGroupBinder(listAdapter));
        } else {
            listAdapter.addBinder(BinderViewType.EMPTY,
                    new EmptyBinder(listAdapter));
        }

        listAdapter.addBinder(BinderViewType.HEADER,
                new SectionHeaderBinder(listAdapter));
        listAdapter.addBinder(BinderViewType.ITEM,
                new EventAdapter(listAdapter));
        // The day's events and the binder tag go to the inner adapter, which handles its own
        // empty, header and item views.
        listAdapter.setData(events, sourceInfo, false);

        eventsRecycler.setAdapter(listAdapter);
        ActivityStateUtil.prepare(eventsRecycler);

        // The base binding runs after the nested list is attached.
        super.onBindViewHolder(holder, position);
    }
}
