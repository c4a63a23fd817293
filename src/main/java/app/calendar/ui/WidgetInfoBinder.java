/*
 * Shows one fixed row with a title and a subtitle read from string resources at bind time. The
 * public constructor uses the widgets list's texts, while subclasses pass their own pair. The row
 * is a DynamicItemView built in code, with no layout file.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;

/**
 * A binder to show what the widgets list is for, below it.
 */
public class WidgetInfoBinder extends ViewBinder {

    /**
     * String resource ids, not text, resolved through the bound view's context on each bind.
     */
    private final @StringRes int title;
    private final @StringRes int subtitle;

    public WidgetInfoBinder(@NonNull BinderAdapter adapter) {
        this(adapter, R.string.calendar_widgets, R.string.calendar_widgets_desc);
    }

    /**
     * @param title The title of the row.
     * @param subtitle The text below the title.
     */
    protected WidgetInfoBinder(@NonNull BinderAdapter adapter, @StringRes int title,
            @StringRes int subtitle) {
        super(adapter);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicItemView(parent.getContext(), null)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the two texts are set here, and the base bind is not called.
        DynamicItemView view = (DynamicItemView) holder.itemView;
        view.setTitle(view.getContext().getString(title));
        view.setSubtitle(view.getContext().getString(subtitle));
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever data the adapter holds.
        return 1;
    }
}
