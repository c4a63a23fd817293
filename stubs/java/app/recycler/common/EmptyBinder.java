/*
 * Stand-in for the maker's dynamic support library: a binder showing an empty-state row, its
 * data being the text.
 */
package app.recycler.common;

import android.graphics.drawable.Drawable;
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

    /**
     * The icon of the row, or {@code null} for none.
     */
    public Drawable icon;

    /**
     * @param title The text of the row.
     */
    public void setTitle(CharSequence title) {
        data = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DynamicItemView(parent.getContext(), null)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DynamicItemView) holder.itemView).setTitle((CharSequence) data);
        ((DynamicItemView) holder.itemView).setIcons(icon, null);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
