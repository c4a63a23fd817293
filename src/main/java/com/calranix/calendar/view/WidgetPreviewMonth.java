package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Widget mini preview class to show the month widget; {@link WidgetPreviewMonthAlt} draws it.
 */
public abstract class WidgetPreviewMonth extends WidgetPreview {

    public WidgetPreviewMonth(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
