/*
 * Stand-in for the maker's dynamic support library: its flexbox layout manager for recycler views.
 */
package com.calranix.android.dynamic.support.recyclerview.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * A flexbox layout manager that wraps its items into rows.
 */
public class DynamicFlexboxLayoutManager extends FlexboxLayoutManager {

    public DynamicFlexboxLayoutManager(@NonNull Context context) {
        super(context);
    }
}
