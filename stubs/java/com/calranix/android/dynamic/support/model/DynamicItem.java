/*
 * Stand-in for the maker's dynamic support library: the data of a list row.
 */
package com.calranix.android.dynamic.support.model;

import android.graphics.drawable.Drawable;
import android.view.View;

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

    private int mColorType;
    private Drawable mIcon;
    private Drawable mImageDrawable;
    private View.OnClickListener mOnClickListener;

    public int getColorType() {
        return mColorType;
    }

    /**
     * @param colorType The color of the row, e.g. 3 for the accent color.
     */
    public DynamicItem setColorType(int colorType) {
        mColorType = colorType;
        return this;
    }

    public @Nullable Drawable getIcon() {
        return mIcon;
    }

    /**
     * @param icon The icon at the start of the row.
     */
    public DynamicItem setIcon(@Nullable Drawable icon) {
        mIcon = icon;
        return this;
    }

    public @Nullable Drawable getImageDrawable() {
        return mImageDrawable;
    }

    /**
     * @param imageDrawable The image at the end of the row, e.g. its action.
     */
    public DynamicItem setImageDrawable(@Nullable Drawable imageDrawable) {
        mImageDrawable = imageDrawable;
        return this;
    }

    public @Nullable View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * @param onClickListener The listener of a click on the row.
     */
    public DynamicItem setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
