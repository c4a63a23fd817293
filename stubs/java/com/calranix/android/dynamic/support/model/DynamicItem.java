/*
 * Stand-in for the maker's dynamic support library: the data of a list row.
 */
package com.calranix.android.dynamic.support.model;

import androidx.annotation.Nullable;

/**
 * The data of a list row.
 */
public class DynamicItem {

    private CharSequence mTitle;

    /**
     * @return The title.
     */
    public @Nullable CharSequence getTitle() {
        return mTitle;
    }

    /**
     * @param title The title.
     *
     * @return This item.
     */
    public DynamicItem setTitle(@Nullable CharSequence title) {
        mTitle = title;
        return this;
    }
}
