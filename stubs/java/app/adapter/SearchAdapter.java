/*
 * Stand-in for the maker's dynamic support library: a binder adapter that filters its list by a
 * search query, as an android.widget.Filter.
 */
package app.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import java.util.List;

/**
 * A binder adapter whose items are filtered by a search query.
 */
public abstract class SearchAdapter extends BinderAdapter implements Filterable {

    /**
     * All the items.
     */
    public Object original;

    /**
     * The items that match the query.
     */
    public Object data;

    /**
     * The search query; empty to show all the items.
     */
    public Object query = "";

    /**
     * @return The query as it is matched.
     */
    public abstract String normalizeQuery(CharSequence query);

    /**
     * @return The items of the data that match the query.
     */
    public abstract Object performFiltering(Object data, Object query);

    /**
     * Keep the results and show them.
     *
     * @param doNotRegister {@code true} if the results come from new data rather than a search.
     */
    public void publishResults(Object results, Object query, boolean doNotRegister) {
        this.data = results;
        this.query = query;
        notifyBinderDataSetChanged();
    }

    /**
     * @param binder The binder showing the items.
     */
    public void setAdapter(@NonNull DataBinder binder) {
        addDataBinder(binder);
    }

    /**
     * Show new items, filtered by the current query.
     *
     * @param data The items, or {@code null} for none.
     */
    public void filter(@Nullable List<?> data) {
        original = data;
        publishResults(performFiltering(data, query), query, true);
    }

    /**
     * @return The context of the recycler view, or {@code null} while detached.
     */
    public @Nullable Context getContext() {
        return recyclerView != null ? recyclerView.getContext() : null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = SearchAdapter.this.performFiltering(original,
                        normalizeQuery(constraint != null ? constraint : ""));
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                SearchAdapter.this.publishResults(results.values,
                        normalizeQuery(constraint != null ? constraint : ""), false);
            }
        };
    }
}
