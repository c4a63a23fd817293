/*
 * Takes the nested RecyclerView from the inflated frame and configures it once per holder. Nested
 * scrolling is turned off, and it gets a vertical DynamicGridLayoutManager whose span count comes
 * from ActivityStateUtil.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.util.ActivityStateUtil;

import com.calranix.android.dynamic.support.recyclerview.widget.DynamicGridLayoutManager;
import com.calranix.calendar.R;

/**
 * A {@link RecyclerView.ViewHolder} which contains a nested {@link RecyclerView}.
 */
public class CalendarGroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Nested {@link RecyclerView}.
     */
    public final RecyclerView recyclerView;

    public CalendarGroupViewHolder(@NonNull View itemView) {
        super(itemView);

        this.recyclerView = itemView.findViewById(R.id.ads_recycler_view);

        // With nested scrolling off, the inner list does not take part in nested scrolling with
        // the outer list.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        Context context = itemView.getContext();
        // The span count is read only when the holder is built, so a recycled holder keeps its
        // original column count.
        int spanCount = ActivityStateUtil.getSpanCount(itemView.getContext());

        recyclerView.setLayoutManager(new DynamicGridLayoutManager(
                context, spanCount, RecyclerView.VERTICAL, false));
    }
}
