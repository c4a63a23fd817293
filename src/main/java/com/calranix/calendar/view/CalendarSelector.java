package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;
import com.calranix.calendar.R;

import com.calranix.calendar.model.Calendar;

import java.util.ArrayList;
import java.util.List;

import app.calendar.list.CalendarSearchFilter;
import app.calendar.ui.CalendarGroupBinder;
import app.listeners.CalendarClickListener;

/**
 * A list of the calendars, grouped by account, to check the ones to show; its empty view is
 * shown when there are none.
 */
public class CalendarSelector extends DynamicRecyclerView {

    /**
     * The calendars shown: one list of {@link com.calranix.calendar.model.Calendar} per account.
     */
    public ArrayList calendars;

    /**
     * The view shown instead of the list when there are no calendars.
     */
    public View emptyView;

    public CalendarSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TextView empty = new TextView(context);
        empty.setText(R.string.calendars_empty);
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = empty;
    }

    /**
     * The listener of the checked calendars of the list made by {@link #update()}.
     */
    private CalendarClickListener listener;

    /**
     * Show the current calendars in the list's adapter, filtered by its search query; a list is
     * made if none is set.
     */
    public void update() {
        if (!(getAdapter() instanceof CalendarSearchFilter)) {
            CalendarSearchFilter adapter = new CalendarSearchFilter();
            adapter.setAdapter(new CalendarGroupBinder(adapter));
            adapter.listener = listener;
            setAdapter(adapter);
        }
        ((CalendarSearchFilter) getAdapter()).filter(calendars);
    }

    /**
     * @param calendars The calendars to show: one list per account.
     */
    public void setCalendars(@Nullable List<? extends List<Calendar>> calendars) {
        this.calendars = calendars != null ? new ArrayList<>(calendars) : null;
        update();
    }

    /**
     * @param listener The listener of the checked calendars.
     */
    public void setCalendarClickListener(@Nullable CalendarClickListener listener) {
        this.listener = listener;
        if (getAdapter() instanceof CalendarSearchFilter) {
            ((CalendarSearchFilter) getAdapter()).listener = listener;
        }
    }

    /**
     * @return {@code true} if there are no calendars to show.
     */
    public boolean isEmpty() {
        return calendars == null || calendars.isEmpty();
    }
}
