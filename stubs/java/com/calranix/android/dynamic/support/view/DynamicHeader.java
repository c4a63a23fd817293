/*
 * Stand-in for the maker's dynamic support library: a section header row.
 */
package com.calranix.android.dynamic.support.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;

/**
 * A {@link DynamicItemView} with a bold title.
 */
public class DynamicHeader extends DynamicItemView {

    private ImageView mIconView;

    public DynamicHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ((TextView) getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * @param icon The icon before the title, or {@code null} for none.
     */
    public void setIcon(@Nullable Drawable icon) {
        if (mIconView == null) {
            mIconView = new ImageView(getContext());
            addView(mIconView, 0);
        }
        mIconView.setImageDrawable(icon);
        mIconView.setVisibility(icon != null ? VISIBLE : GONE);
    }
}
