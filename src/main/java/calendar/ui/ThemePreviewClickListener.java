/*
 * Click handler for one of the three theme preview rows of SettingsAppFragment. It forwards the
 * row's current theme and its preview's action view to applyThemePreviewAction.
 */
package calendar.ui;

import android.view.View;

public final class ThemePreviewClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsAppFragment fragment;

    public ThemePreviewClickListener(SettingsAppFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 maps to preview type -4 for the app theme and 1 to type 2 for the day theme; any
        // other index maps to type 3 for the night theme.
        switch (index) {
            case 0:
                fragment.applyThemePreviewAction(
                        -4, fragment.appThemePref.getTheme(),
                        fragment.appThemePref.getThemePreview().getActionView());
                return;
            case 1:
                fragment.applyThemePreviewAction(
                        2, fragment.appThemeDayPref.getTheme(),
                        fragment.appThemeDayPref.getThemePreview().getActionView());
                return;
            default:
                fragment.applyThemePreviewAction(
                        3, fragment.appThemeNightPref.getTheme(),
                        fragment.appThemeNightPref.getThemePreview().getActionView());
                return;
        }
    }
}
