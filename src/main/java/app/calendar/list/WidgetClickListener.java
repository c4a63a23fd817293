package app.calendar.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calranix.calendar.model.AppWidget;

/**
 * Click listener for {@link RecyclerView.ViewHolder} for {@link AppWidget}.
 */
public final class WidgetClickListener implements View.OnClickListener {

    /**
     * {@link AppWidget} to be used.
     */
    public final AppWidget widget;

    /**
     * {@link AppWidgetListAdapter} to be used.
     */
    public final AppWidgetListAdapter adapter;

    /**
     * {@link RecyclerView.ViewHolder} to be used.
     */
    public final RecyclerView.ViewHolder holder;

    /**
     * The position is not stored. A click reads the holder's current binding position instead.
     */
    public WidgetClickListener(AppWidgetListAdapter adapter, AppWidget widget,
            int position, RecyclerView.ViewHolder holder) {

        this.adapter = adapter;
        this.widget = widget;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Checked at click time, so a listener set after binding still receives clicks. Without
        // one, clicks do nothing.
        if (adapter.clickListener != null) {
            adapter.clickListener.onWidgetPin(
                    widget.getWidgetSettings(), holder.getAdapterPosition());
        }
    }

}
