package listener;

import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;

/**
 * The app's prompt listener of a preference row: it asks nothing before a value changes.
 */
public final class ThemePromptListener implements DynamicSpinnerPreference.OnPromptListener {
}
