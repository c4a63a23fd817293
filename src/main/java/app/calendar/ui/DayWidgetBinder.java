/*
 * Reuses the agenda preview binding with the day layout and click type 1, and creates a holder
 * that exposes the preview as a day preview.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;

import com.calranix.calendar.R;

/**
 * A binder to show the preview of a placed day widget.
 */
public class DayWidgetBinder extends AgendaWidgetBinder {

    public DayWidgetBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_preview_day_bottom_sheet;
    }

    @Override
    protected int getClickType() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts its preview to WidgetPreviewDay in its constructor, so the day layout
        // must hold one or creating the holder throws.
        return new DayWidgetPreviewViewHolder(inflate(parent));
    }
}
