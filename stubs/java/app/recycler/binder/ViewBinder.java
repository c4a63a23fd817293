/*
 * Stand-in for the maker's dynamic support library: the root of the recycler view binders, each
 * making and binding the view holders of one part of a binder adapter.
 */
package app.recycler.binder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;

/**
 * A binder of a {@link BinderAdapter}.
 */
public abstract class ViewBinder {

    /**
     * The adapter holding this binder.
     */
    public final BinderAdapter adapter;

    /**
     * @param adapter The adapter holding this binder.
     */
    public ViewBinder(@NonNull BinderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @return A new view holder for the view type.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the item at the position of this binder.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * @return The number of items of this binder.
     */
    public abstract int getItemCount();

    /**
     * Tell the adapter that the items of this binder have changed.
     */
    public void notifyBinderChanged() {
        adapter.notifyBinderDataSetChanged();
    }
}
