/*
 * Stand-in for the maker's dynamic support library: its recycler view helpers.
 */
package com.calranix.android.dynamic.support.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for recycler views.
 */
public class RecyclerViewHelper {

    /**
     * @param context The context of the recycler view.
     * @param orientation The orientation of the list.
     *
     * @return A linear layout manager with the orientation.
     */
    public static RecyclerView.LayoutManager getLinearLayoutManager(@NonNull Context context,
            int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }
}
