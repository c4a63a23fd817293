/*
 * Stand-in for the maker's dynamic support library: a binder that shows its data (one item or a
 * list) and highlights a search query in it.
 */
package app.recycler.binder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;

import java.util.List;

/**
 * A binder with data.
 */
public abstract class DataBinder extends ViewBinder {

    /**
     * The data: one item, or a list of items.
     */
    public Object data;

    /**
     * The search query shown in the data, if any.
     */
    public Object tag;

    /**
     * @param adapter The adapter holding this binder.
     */
    public DataBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * @param data The data: one item, or a list of items.
     * @param query The search query shown in the data, or {@code null}.
     */
    public void setData(@Nullable Object data, @Nullable String query) {
        this.data = data;
        this.tag = query;
    }

    @Override
    public int getItemCount() {
        return data instanceof List ? ((List<?>) data).size() : data != null ? 1 : 0;
    }

    /**
     * Highlight the search query in the bound views.
     */
    public abstract void onBindFilter(RecyclerView.ViewHolder holder, Object query);

    /**
     * Called after the subclass bound the data: highlights the query when there is one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (tag instanceof CharSequence && !TextUtils.isEmpty((CharSequence) tag)) {
            onBindFilter(holder, tag);
        }
    }
}
