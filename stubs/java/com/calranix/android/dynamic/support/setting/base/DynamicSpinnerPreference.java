/*
 * Stand-in for the maker's dynamic support library: its spinner preference row, which stores one
 * of its values under its key and picks it from a list of entries.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

import alert.AlertDialogBuilder;

/**
 * A preference row that shows the entry of its stored value; a click opens the entries.
 */
public class DynamicSpinnerPreference extends DynamicScreenPreference {

    /**
     * A listener asked before a value is picked; the app's own one keeps the list as it is.
     */
    public interface OnPromptListener {
    }

    private final CharSequence[] entries;
    private final CharSequence[] values;
    private final String defaultValue;
    private OnPromptListener onPromptListener;

    public DynamicSpinnerPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicPreference);
        try {
            entries = a.getTextArray(R.styleable.DynamicPreference_ads_entries);
            values = a.getTextArray(R.styleable.DynamicPreference_ads_values);
            defaultValue = a.getString(R.styleable.DynamicPreference_ads_value);
        } finally {
            a.recycle();
        }

        if (entries != null) {
            getPreferenceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEntries();
                }
            });
        }
    }

    /**
     * @return The key that the picked value is stored under.
     */
    protected @Nullable String getValueKey() {
        return getPreferenceKey();
    }

    public @Nullable CharSequence[] getEntries() {
        return entries;
    }

    public @Nullable CharSequence[] getValues() {
        return values;
    }

    /**
     * @return The stored value, or the default one if none is stored.
     */
    public @Nullable String getPreferenceValue() {
        return getValueKey() == null ? defaultValue
                : getSharedPreferences().getString(getValueKey(), defaultValue);
    }

    /**
     * @param value The value to be stored.
     */
    public void setPreferenceValue(@Nullable String value) {
        if (getValueKey() != null) {
            getSharedPreferences().edit().putString(getValueKey(), value).apply();
        }
        l();
    }

    public @Nullable OnPromptListener getOnPromptListener() {
        return onPromptListener;
    }

    public void setOnPromptListener(@Nullable OnPromptListener onPromptListener) {
        this.onPromptListener = onPromptListener;
    }

    /**
     * @return The index of the stored value in the values, or -1.
     */
    public int getValueIndex() {
        String value = getPreferenceValue();
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Show the entries to pick a value; a new pick is stored.
     */
    public void showEntries() {
        new AlertDialogBuilder(getContext()).setTitle(getTitle())
                .setSingleChoiceItems(entries, getValueIndex(), (dialog, which) -> {
                    if (!values[which].toString().equals(getPreferenceValue())) {
                        setPreferenceValue(values[which].toString());
                    }
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public void l() {
        super.l();
        int index = getValueIndex();
        if (index >= 0 && entries != null) {
            setText(getValueView(), entries[index]);
        }
    }
}
