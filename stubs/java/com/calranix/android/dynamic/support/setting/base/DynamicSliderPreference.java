/*
 * Stand-in for the maker's dynamic support library: its slider preference row, which stores a
 * number under its key with a seek bar, and beside it a spinner value under its alternative key
 * that decides whether the seek bar is used.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

/**
 * A preference row with a seek bar for a number in a range.
 */
public class DynamicSliderPreference extends DynamicSpinnerPreference {

    private final int minValue;
    private final int maxValue;
    private final int defaultValue;
    private boolean seekEnabled = true;
    private final SeekBar seekBar;

    public DynamicSliderPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicPreference);
        try {
            minValue = a.getInt(R.styleable.DynamicPreference_ads_min, 0);
            maxValue = a.getInt(R.styleable.DynamicPreference_ads_max, 100);
            defaultValue = a.getInt(R.styleable.DynamicPreference_ads_progress, minValue);
        } finally {
            a.recycle();
        }

        seekBar = findViewById(R.id.ads_preference_seek);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setText(getValueView(), String.valueOf(getValueFromProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setValue(getValueFromProgress());
            }
        });
    }

    /**
     * The spinner value is stored under the alternative key; the number under the key.
     */
    @Override
    protected @Nullable String getValueKey() {
        return getAltPreferenceKey();
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return The stored number, or the default one if none is stored.
     */
    public int getValue() {
        return getSharedPreferences().getInt(getPreferenceKey(), defaultValue);
    }

    /**
     * @param value The number to be stored, kept in the range of this slider.
     */
    public void setValue(int value) {
        getSharedPreferences().edit().putInt(getPreferenceKey(),
                Math.max(minValue, Math.min(maxValue, value))).apply();
        l();
    }

    /**
     * @return The number that the seek bar shows.
     */
    public int getValueFromProgress() {
        return minValue + seekBar.getProgress();
    }

    public boolean isSeekEnabled() {
        return seekEnabled;
    }

    /**
     * @param seekEnabled {@code true} to use the seek bar, shown with its number.
     */
    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
        l();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (seekBar != null) {
            seekBar.setEnabled(enabled && seekEnabled);
        }
    }

    @Override
    public void l() {
        super.l();
        if (seekBar == null) {
            return;
        }
        seekBar.setProgress(getValue() - minValue);
        seekBar.setEnabled(isEnabled() && seekEnabled);
        if (seekEnabled) {
            setText(getValueView(), String.valueOf(getValue()));
        }
    }

    /**
     * The older build's name of {@link #setSeekEnabled(boolean)}.
     */
    public void setSeekBarEnabled(boolean seekEnabled) {
        setSeekEnabled(seekEnabled);
    }
}
