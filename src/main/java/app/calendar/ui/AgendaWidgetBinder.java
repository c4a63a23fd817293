package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.list.AppWidgetListAdapter;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;
import capture.CapturableView;

import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;

/**
 * A binder to show the preview of a placed agenda widget; a click on it goes to the list's
 * listener.
 */
public class AgendaWidgetBinder extends DataBinder {

    public AgendaWidgetBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * @param settings The settings of the widget.
     */
    public void setData(AgendaWidgetSettings settings) {
        data = settings;
    }

    /**
     * @return The layout of the preview.
     */
    protected @LayoutRes int getLayoutRes() {
        return R.layout.widget_preview_bottom_sheet;
    }

    /**
     * @return The kind of preview click: 0 agenda, 1 day, 2 month.
     */
    protected int getClickType() {
        return 0;
    }

    /**
     * @return The view inflated from the layout.
     */
    protected View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WidgetPreviewViewHolder(inflate(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CapturableView<AgendaWidgetSettings>) holder.itemView.findViewById(R.id.widget_preview))
                .setDynamicTheme((AgendaWidgetSettings) data);
        holder.itemView.findViewById(R.id.widget_preview_root).setOnClickListener(
                new WidgetPreviewClickListener(this, ((AppWidgetListAdapter) adapter).clickListener,
                        holder, (AgendaWidgetSettings) data, position, getClickType()));

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
