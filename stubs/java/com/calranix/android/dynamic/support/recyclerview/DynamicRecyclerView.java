/*
 * Stand-in for the maker's dynamic support library: its recycler view frame, a FrameLayout that
 * inflates a layout holding a RecyclerView and gives it the layout manager of the subclass.
 */
package com.calranix.android.dynamic.support.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.R;

/**
 * A frame holding a {@link RecyclerView}.
 */
public class DynamicRecyclerView extends FrameLayout {

    /**
     * The recycler view of this frame.
     */
    private RecyclerView recyclerView;

    public DynamicRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, getLayoutRes(), this);
        recyclerView = findViewById(R.id.ads_recycler_view);
        setup(recyclerView);
    }

    /**
     * Set up the recycler view once it is inflated.
     *
     * @param recyclerView The recycler view of this frame.
     */
    protected void setup(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }

    /**
     * @return The layout holding the recycler view with the id {@code ads_recycler_view}.
     */
    protected @LayoutRes int getLayoutRes() {
        return R.layout.ads_recycler_view;
    }

    /**
     * @return The layout manager for the recycler view.
     */
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return RecyclerViewHelper.getLinearLayoutManager(getContext(), RecyclerView.VERTICAL);
    }

    /**
     * @return The recycler view of this frame.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * @return The layout manager of the recycler view.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * @return The adapter of the recycler view.
     */
    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * Set the adapter of the recycler view.
     *
     * @param adapter The adapter.
     */
    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
