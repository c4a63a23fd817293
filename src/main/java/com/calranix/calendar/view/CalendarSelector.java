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

import java.util.ArrayList;

import app.calendar.list.CalendarSearchFilter;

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
     * Show the current calendars in the list's adapter, filtered by its search query.
     */
    public void update() {
        if (getAdapter() instanceof CalendarSearchFilter) {
            ((CalendarSearchFilter) getAdapter()).filter(calendars);
        }
    }

    /**
     * @return {@code true} if there are no calendars to show.
     */
    public boolean isEmpty() {
        return calendars == null || calendars.isEmpty();
    }
}
