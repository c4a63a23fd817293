package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;

/**
 * Widget mini preview class to show the day widget: the day with its events.
 */
public class WidgetPreviewDay extends WidgetPreview {

    public WidgetPreviewDay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_preview_day;
    }
}
