/*
 * Stand-in for the maker's dynamic support library: its preference row helpers.
 */
package prefs;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;

/**
 * Helpers for the preference rows.
 */
public class PreferenceUtils {

    /**
     * Let a slider's seek bar be used only while its alternative value is the given one.
     *
     * @param preference The slider.
     * @param value The alternative value that uses the seek bar, such as "-2" (custom).
     */
    public static void setValue(@NonNull DynamicSliderPreference preference,
            @NonNull String value) {
        preference.setSeekEnabled(value.equals(preference.getPreferenceValue()));
    }
}
