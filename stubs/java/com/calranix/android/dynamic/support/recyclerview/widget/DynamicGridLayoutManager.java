/*
 * Stand-in for the maker's dynamic support library: its grid layout manager.
 */
package com.calranix.android.dynamic.support.recyclerview.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager.
 */
public class DynamicGridLayoutManager extends GridLayoutManager {

    public DynamicGridLayoutManager(@NonNull Context context, int spanCount, int orientation,
            boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
