/*
 * Stand-in for the maker's dynamic support library: a binder adapter over a list whose items pick
 * their binder by view type.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A binder adapter with one binder for each view type.
 */
public abstract class TypeAdapter extends BinderAdapter {

    private final Map<Enum, ViewBinder> mTypeBinders = new HashMap<>();

    /**
     * The list of items.
     */
    public Object data;

    /**
     * @return The binder type of the item view type.
     */
    public abstract Enum toViewType(int viewType);

    /**
     * @param type The binder type.
     * @param binder The binder for it.
     */
    public void addBinder(@NonNull Enum type, @NonNull ViewBinder binder) {
        mTypeBinders.put(type, binder);
    }

    /**
     * @param viewType The item view type.
     *
     * @return The binder of the view type, or {@code null} for none.
     */
    @Override
    public @Nullable ViewBinder getDataBinder(int viewType) {
        return mTypeBinders.get(toViewType(viewType));
    }

    @Override
    public int getItemCount() {
        return data instanceof List ? ((List<?>) data).size() : 0;
    }

    /**
     * The subclass gives the item to the binder first, then calls this.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getDataBinder(holder.getItemViewType()).onBindViewHolder(holder, position);
    }
}
