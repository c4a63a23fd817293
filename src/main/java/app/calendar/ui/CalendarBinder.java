/*
 * Shows one calendar as a bare check box, named and tinted in its color, and keeps the calendar's
 * checked flag in step with the box. The binder's data is cast to that one calendar on each bind,
 * and a toggle writes the new state into it before telling the adapter's listener, with group
 * position -1.
 */
package app.calendar.ui;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.list.CalendarListAdapter;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import com.calranix.calendar.model.Calendar;

/**
 * A binder to show a calendar as a check box in its color; a click toggles it and tells the
 * list's {@link app.listeners.CalendarClickListener}.
 */
public class CalendarBinder extends DataBinder {

    public CalendarBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Calendar calendar = (Calendar) data;
        CheckBox checkBox = (CheckBox) holder.itemView;

        checkBox.setText(calendar.getFormattedName(checkBox.getContext()));
        CompoundButtonCompat.setButtonTintList(checkBox,
                ColorStateList.valueOf(calendar.getColor()));
        // The old listener is removed before setChecked, so restoring the state of a recycled box
        // does not fire the previous row's listener and flip that row's calendar.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(calendar.isChecked());
        // The lambda captures this bind's calendar and position, and stores the new state before
        // the listener reads it.
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            calendar.setChecked(checked);
            // The listener is optional; with none set, only the calendar's flag changes.
            if (((CalendarListAdapter) adapter).listener != null) {
                ((CalendarListAdapter) adapter).listener.onCalendarClick(
                        button, -1, position, calendar);
            }
        });

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
