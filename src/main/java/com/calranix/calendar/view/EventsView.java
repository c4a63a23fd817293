package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;
import com.calranix.android.dynamic.support.view.DynamicEmptyView;
import com.calranix.calendar.R;

/**
 * The agenda list: a recycler view that can be pulled to refresh, with an empty state and a
 * progress view.
 */
public class EventsView extends DynamicRecyclerView {

    /**
     * The frame that refreshes the list when it is pulled down.
     */
    private final SwipeRefreshLayout refreshLayout;

    /**
     * The view telling why the list is empty, which is also the state view shown instead of the
     * list, and the progress view.
     */
    public View emptyView;
    public View stateView;
    public View progressView;

    public EventsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        refreshLayout = findViewById(R.id.events_view_refresh);
        emptyView = findViewById(R.id.events_view_empty);
        stateView = emptyView;
        progressView = findViewById(R.id.events_view_progress);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_events_view;
    }

    /**
     * @return The view telling why the list is empty.
     */
    public DynamicEmptyView getEmptyView() {
        return (DynamicEmptyView) emptyView;
    }

    /**
     * @return {@code true} if the list has no days.
     */
    public boolean isEmpty() {
        return getAdapter() == null || getAdapter().getItemCount() == 0;
    }

    /**
     * @param listener The listener called when the list is pulled to refresh.
     */
    public void setOnRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * @param refreshing {@code true} to show the refresh indicator.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
