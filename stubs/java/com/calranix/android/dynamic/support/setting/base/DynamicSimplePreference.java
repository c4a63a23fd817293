/*
 * Stand-in for the maker's dynamic support library: its simple preference row, a view with a
 * title, a summary, a description, a value and an action button, tied to a key of the default
 * shared preferences and updated when that key changes.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

import prefs.PreferenceManager;

/**
 * A preference row showing its texts; a click on the row goes to its click listener.
 */
public class DynamicSimplePreference extends FrameLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final String preferenceKey;
    private final String altPreferenceKey;
    private String dependency;

    private CharSequence title;
    private CharSequence summary;
    private CharSequence description;
    private CharSequence valueString;
    private CharSequence actionString;
    private View.OnClickListener actionListener;

    private final View preferenceView;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView descriptionView;
    private final TextView valueView;
    private final Button actionView;

    public DynamicSimplePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicPreference);
        try {
            preferenceKey = a.getString(R.styleable.DynamicPreference_ads_key);
            altPreferenceKey = a.getString(R.styleable.DynamicPreference_ads_altKey);
            dependency = a.getString(R.styleable.DynamicPreference_ads_dependency);
            title = a.getString(R.styleable.DynamicPreference_ads_title);
            summary = a.getString(R.styleable.DynamicPreference_ads_summary);
            description = a.getString(R.styleable.DynamicPreference_ads_description);
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.ads_preference, this, true);
        preferenceView = findViewById(R.id.ads_preference_view);
        titleView = findViewById(R.id.ads_preference_title);
        summaryView = findViewById(R.id.ads_preference_summary);
        descriptionView = findViewById(R.id.ads_preference_description);
        valueView = findViewById(R.id.ads_preference_value);
        actionView = findViewById(R.id.ads_preference_action);
    }

    /**
     * @return The default shared preferences that hold the values of the rows.
     */
    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getInstance().getPreferences(null);
    }

    /**
     * @return The key of the stored value, or {@code null} if this row stores none.
     */
    public @Nullable String getPreferenceKey() {
        return preferenceKey;
    }

    /**
     * @return The key of the stored alternative value, or {@code null} if there is none.
     */
    public @Nullable String getAltPreferenceKey() {
        return altPreferenceKey;
    }

    /**
     * @return The clickable row inside this preference.
     */
    public View getPreferenceView() {
        return preferenceView;
    }

    /**
     * @return The view showing the value of this preference.
     */
    public TextView getValueView() {
        return valueView;
    }

    public @Nullable CharSequence getTitle() {
        return title;
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        l();
    }

    public void setSummary(@Nullable CharSequence summary) {
        this.summary = summary;
        l();
    }

    public void setDescription(@Nullable CharSequence description) {
        this.description = description;
        l();
    }

    /**
     * @param valueString The value text shown at the end of the row.
     */
    public void setValueString(@Nullable CharSequence valueString) {
        this.valueString = valueString;
        setText(valueView, valueString);
    }

    /**
     * Set the action button of this row.
     *
     * @param actionString The text of the button, or {@code null} to hide it.
     * @param actionListener The listener called on a click of the button.
     * @param update {@code true} to update the views at once.
     */
    public void q(@Nullable CharSequence actionString,
            @Nullable View.OnClickListener actionListener, boolean update) {
        this.actionString = actionString;
        this.actionListener = actionListener;
        if (update) {
            l();
        }
    }

    /**
     * @param dependency Key of a boolean preference that enables this row while it is true.
     */
    public void setDependency(@Nullable String dependency) {
        this.dependency = dependency;
        l();
    }

    /**
     * A click on this preference is a click on its row.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        preferenceView.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabled(preferenceView, enabled);
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setEnabled(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    /**
     * Update the views of this row from its texts and stored values.
     */
    public void l() {
        setText(titleView, title);
        setText(summaryView, summary);
        setText(descriptionView, description);
        setText(valueView, valueString);
        setText(actionView, actionString);
        actionView.setOnClickListener(actionListener);
        if (dependency != null) {
            setEnabled(getSharedPreferences().getBoolean(dependency, false));
        }
    }

    /**
     * @param view The text view to be set.
     * @param text The text, or {@code null} to hide the view.
     */
    protected static void setText(TextView view, @Nullable CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        l();
    }

    @Override
    protected void onDetachedFromWindow() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            @Nullable String key) {
        if (key != null && (key.equals(preferenceKey) || key.equals(altPreferenceKey)
                || key.equals(dependency))) {
            l();
        }
    }

    /**
     * The older build's name of {@link #q(CharSequence, View.OnClickListener, boolean)}: set the
     * action button and update the views.
     */
    public void a(@Nullable CharSequence actionString,
            @Nullable View.OnClickListener actionListener) {
        q(actionString, actionListener, true);
    }

    /**
     * The older build's name of {@link #l()}.
     */
    public void c() {
        l();
    }
}
