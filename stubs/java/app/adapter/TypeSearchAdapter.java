/*
 * Stand-in for the maker's dynamic support library: a typed binder adapter that can filter its
 * list by a search query, also as an android.widget.Filter.
 */
package app.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A typed binder adapter with a search query.
 */
public abstract class TypeSearchAdapter extends TypeAdapter implements Filterable {

    /**
     * All the items, as last set.
     */
    public Object original;

    /**
     * The search query, or {@code null}.
     */
    public Object query;

    /**
     * @return The query as it is matched.
     */
    public abstract String normalizeQuery(CharSequence query);

    /**
     * @return The items of the data that match the query.
     */
    public abstract Object performFiltering(Object data, Object query);

    /**
     * @return The context of the recycler view, or {@code null} while detached.
     */
    public @Nullable Context getContext() {
        return recyclerView != null ? recyclerView.getContext() : null;
    }

    /**
     * @param data The items.
     * @param query The search query, or {@code null}.
     * @param filter {@code true} to keep only the items that match the query.
     */
    public void setData(@Nullable List<?> data, @Nullable String query, boolean filter) {
        this.original = data;
        this.query = query;
        this.data = filter ? performFiltering(data,
                normalizeQuery(query != null ? query : "")) : data;
        notifyBinderDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = TypeSearchAdapter.this.performFiltering(original,
                        normalizeQuery(constraint != null ? constraint : ""));
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = normalizeQuery(constraint != null ? constraint : "");
                data = results.values;
                notifyBinderDataSetChanged();
            }
        };
    }
}
