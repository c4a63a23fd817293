/*
 * Stand-in for the maker's dynamic support library: a list row with a title and a subtitle.
 */
package com.calranix.android.dynamic.support.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

/**
 * A row with a title and a subtitle, also from the XML attributes; an empty text is hidden.
 */
public class DynamicItemView extends LinearLayout {

    private final TextView mTitleView;
    private final TextView mSubtitleView;

    public DynamicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSubtitleView = new TextView(context);
        addView(mTitleView);
        addView(mSubtitleView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicItemView);
        setTitle(a.getText(R.styleable.DynamicItemView_ads_title));
        setSubtitle(a.getText(R.styleable.DynamicItemView_ads_subtitle));
        a.recycle();
        update();
    }

    private static void setText(TextView view, @Nullable CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param title The title, or {@code null} to hide it.
     */
    public void setTitle(@Nullable CharSequence title) {
        setText(mTitleView, title);
    }

    /**
     * @param subtitle The subtitle, or {@code null} to hide it.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        setText(mSubtitleView, subtitle);
    }

    /**
     * @param icon The icon at the start of the title, or {@code null} for none.
     * @param image The image at the end of the title, or {@code null} for none.
     */
    public void setIcons(@Nullable Drawable icon, @Nullable Drawable image) {
        mTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, image, null);
        mTitleView.setCompoundDrawablePadding(getPaddingStart());
    }

    /**
     * @param icon The icon at the start of the title, or {@code null} for none.
     */
    public void setIcon(@Nullable Drawable icon) {
        setIcons(icon, null);
    }

    /**
     * Bring the row up to date with its state; called once it is set up.
     */
    public void update() {
    }

    /**
     * @return The view of the subtitle.
     */
    public TextView getSubtitleView() {
        return mSubtitleView;
    }

    /**
     * @return The subtitle, or an empty text.
     */
    public CharSequence getSubtitle() {
        return mSubtitleView.getText();
    }
}
