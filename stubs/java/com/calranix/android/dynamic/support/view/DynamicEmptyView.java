/*
 * Stand-in for the maker's dynamic support library: its empty-state view, a title over a
 * subtitle.
 */
package com.calranix.android.dynamic.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attrs.ViewUtils2;

/**
 * A view that tells why a list is empty.
 */
public class DynamicEmptyView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;

    public DynamicEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Material_Title);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        addView(titleView);
        addView(subtitleView);
    }

    /**
     * @param title The title; hidden when empty.
     */
    public void setTitle(@Nullable CharSequence title) {
        ViewUtils2.bindText(titleView, title, null);
    }

    /**
     * @param subtitle The subtitle; hidden when empty.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        ViewUtils2.bindText(subtitleView, subtitle, null);
    }
}
