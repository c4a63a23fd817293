/*
 * Stand-in for the maker's dynamic support library: a binder showing a section header.
 */
package app.recycler.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import com.calranix.android.dynamic.support.model.DynamicItem;
import com.calranix.android.dynamic.support.view.DynamicHeader;

/**
 * A binder for a section header.
 */
public class HeaderBinder extends DataBinder {

    /**
     * @param adapter The adapter holding this binder.
     */
    public HeaderBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * @param item The header to be shown.
     */
    public void setItem(DynamicItem item) {
        data = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicHeader(parent.getContext(), null)) { };
    }

    /**
     * {@code false} to show the header disabled.
     */
    public boolean enabled = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setEnabled(enabled);
        ((DynamicHeader) holder.itemView).setTitle(data != null
                ? ((DynamicItem) data).getTitle() : null);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
