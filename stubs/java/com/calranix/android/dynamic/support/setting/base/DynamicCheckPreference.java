/*
 * Stand-in for the maker's dynamic support library: its check preference row, which stores a
 * boolean under its key and toggles it on a click.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

/**
 * A preference row with a check box.
 */
public class DynamicCheckPreference extends DynamicSimplePreference {

    private final boolean defaultChecked;
    private final CheckBox checkBox;

    public DynamicCheckPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicPreference);
        try {
            defaultChecked = a.getBoolean(R.styleable.DynamicPreference_ads_checked, false);
        } finally {
            a.recycle();
        }

        checkBox = findViewById(R.id.ads_preference_check);
        checkBox.setVisibility(View.VISIBLE);
        getPreferenceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked());
            }
        });
    }

    /**
     * @return The stored state, or the default one if none is stored.
     */
    public boolean isChecked() {
        return getSharedPreferences().getBoolean(getPreferenceKey(), defaultChecked);
    }

    /**
     * @param checked The state to be stored.
     */
    public void setChecked(boolean checked) {
        getSharedPreferences().edit().putBoolean(getPreferenceKey(), checked).apply();
        l();
    }

    @Override
    public void l() {
        super.l();
        if (checkBox != null) {
            checkBox.setChecked(isChecked());
        }
    }

    /**
     * The older build's name of {@link #isChecked()}.
     */
    public boolean d() {
        return isChecked();
    }
}
