/*
 * Stand-in for the maker's dynamic support library: a recycler view adapter made of binders, each
 * showing its items one after the other.
 */
package app.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter made of binders; the view type of an item is the index of its binder.
 */
public abstract class BinderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ViewBinder> mBinders = new ArrayList<>();

    /**
     * The recycler view showing this adapter, while attached.
     */
    public RecyclerView recyclerView;

    /**
     * @param binder The binder to be added after the others.
     */
    public void addDataBinder(@NonNull ViewBinder binder) {
        mBinders.add(binder);
    }

    /**
     * @param index The index of the binder.
     *
     * @return The binder, or {@code null} for none.
     */
    public @Nullable ViewBinder getDataBinder(int index) {
        return index >= 0 && index < mBinders.size() ? mBinders.get(index) : null;
    }

    /**
     * @param binder The binder of the item.
     * @param position The position of the item in the binder.
     *
     * @return The position of the item in this adapter; the same position if the binder is
     *         not one of the binders that follow one another.
     */
    public int getPosition(@NonNull ViewBinder binder, int position) {
        int offset = 0;
        for (ViewBinder item : mBinders) {
            if (item == binder) {
                return offset + position;
            }
            offset += item.getItemCount();
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ViewBinder binder : mBinders) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mBinders.size(); i++) {
            position -= mBinders.get(i).getItemCount();
            if (position < 0) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No binder for the position");
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return getDataBinder(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = getItemViewType(position);
        for (int i = 0; i < index; i++) {
            position -= mBinders.get(i).getItemCount();
        }
        mBinders.get(index).onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Notify a change of the data unless the recycler view is computing its layout.
     */
    public void notifyBinderDataSetChanged() {
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        }
    }
}
