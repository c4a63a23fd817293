/*
 * Stand-in for the maker's dynamic support library: its screen preference row, a simple row
 * that opens something on a click.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A preference row that opens a screen or a list on a click.
 */
public class DynamicScreenPreference extends DynamicSimplePreference {

    public DynamicScreenPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
