/*
 * Reuses the agenda preview binding with the month layout and click type 2, and creates a holder
 * that exposes the preview as a month preview.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;

import com.calranix.calendar.R;

/**
 * A binder to show the preview of a placed month widget.
 */
public class MonthWidgetBinder extends AgendaWidgetBinder {

    public MonthWidgetBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_preview_month_bottom_sheet;
    }

    @Override
    protected int getClickType() {
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts its preview to WidgetPreviewMonth in its constructor, so the month
        // layout must hold one or creating the holder throws.
        return new MonthWidgetPreviewViewHolder(inflate(parent));
    }
}
