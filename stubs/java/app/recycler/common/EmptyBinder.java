/*
 * Stand-in for the maker's dynamic support library: a binder showing an empty-state row, its
 * data being the text.
 */
package app.recycler.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;

/**
 * A binder for an empty state.
 */
public class EmptyBinder extends DataBinder {

    /**
     * @param adapter The adapter holding this binder.
     */
    public EmptyBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicItemView(parent.getContext(), null)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DynamicItemView) holder.itemView).setTitle((CharSequence) data);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
