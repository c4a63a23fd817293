package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;

/**
 * A binder to show what the widgets list is for, below it.
 */
public class WidgetInfoBinder extends ViewBinder {

    public WidgetInfoBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicItemView(parent.getContext(), null)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicItemView view = (DynamicItemView) holder.itemView;
        view.setTitle(view.getContext().getString(R.string.calendar_widgets));
        view.setSubtitle(view.getContext().getString(R.string.calendar_widgets_desc));
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
