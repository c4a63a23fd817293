package com.calranix.android.dynamic.support.recyclerview;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.R;

/**
 * A custom {@link RecyclerView} which extends {@link DynamicRecyclerView} to disable nested scroll
 * and use it as a nested child.
 */
public class DynamicRecyclerViewNested extends DynamicRecyclerView {

    /**
     * Constructor to initialize the class.
     *
     * @param context The {@link Context} to initialize the view.
     */
    public DynamicRecyclerViewNested(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor to initialize the class.
     *
     * @param context The {@link Context} to initialize the view.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public DynamicRecyclerViewNested(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor to initialize the class.
     *
     * @param context The {@link Context} to initialize the view.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr The attribute to apply a default style to this view. If 0, no style will
     *                     be applied (beyond what is included in the theme). This may either be an
     *                     attribute resource, whose value will be retrieved from the current theme,
     *                     or an explicit style resource.
     */
    public DynamicRecyclerViewNested(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup(@NonNull RecyclerView recyclerView) {
        // Base setup runs first, so turning nested scrolling off afterwards wins over anything the
        // base setup applied to the same view.
        super.setup(recyclerView);

        // Disable nested scrolling for this recycler view.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    protected @LayoutRes int getLayoutRes() {
        // Supplies the nested layout instead of the base layout, so this is the layout inflated
        // for this subclass.
        return R.layout.ads_recycler_view_nested;
    }

    @Override
    public @NonNull RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // Always a vertical linear layout, whatever the base class would choose, so items stack in
        // one column inside the scrolling parent.
        return RecyclerViewHelper.getLinearLayoutManager(getContext(), RecyclerView.VERTICAL);
    }
}
