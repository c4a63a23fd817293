package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;

/**
 * A binder to show how to place a new widget from the list, where the launcher can pin it.
 */
public class WidgetExtraBinder extends ViewBinder {

    public WidgetExtraBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicItemView(parent.getContext(), null)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicItemView view = (DynamicItemView) holder.itemView;
        view.setTitle(view.getContext().getString(R.string.widgets_pin));
        view.setSubtitle(view.getContext().getString(R.string.calendar_widgets_desc_more));
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
