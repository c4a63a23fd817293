package com.google.android.material.shape;

import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;

/**
 * The app's prompt listener of a preference row: it asks nothing before a value changes.
 */
public final class f implements DynamicSpinnerPreference.OnPromptListener {
}
