/*
 * Supplies colors and theme handling for a caller selected by type. getThemeColor and getTintColor
 * read the fragment's color preferences and the theme preview to give a color and the tint that
 * goes with it. parseTheme turns a theme string into the settings model for the fragment's widget
 * type, reusing the default theme's style and type, and returns null if anything fails. Exported
 * themes are handed back to the fragment, and permission requests go to DynamicPermissions.
 */
package calendar.ui;

import app.attrs.ViewUtils2;
import app.theme.contract.ThemeSource;
import color.ColorProvider;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import listener.ThemeListener;
import capture.CapturableView;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;

public final class WidgetSettingsProvider implements ColorProvider, ThemeListener {
    /**
     * Both getters use this to choose colors. 0 uses the accent color and 4 the background. 1 and
     * 2 use the accent tint, with inverse primary or inverse secondary text as their tint. Any
     * other value, 3 included, uses the primary color.
     */
    public final int type;
    public final WidgetConfigFragment settingsFragment;

    public WidgetSettingsProvider(WidgetConfigFragment settingsFragment, int type) {
        this.type = type;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public ThemeSource parseTheme(String str) {
        try {
            int widgetType = this.settingsFragment.widgetType;
            // Every branch applies the default theme's style and type. Any widget type other than
            // 12 or 13 falls to AgendaWidgetSettings.
            return (widgetType == 13 ? new DayWidgetSettings(new DynamicWidgetTheme(str).setStyle(this.settingsFragment.defaultTheme.getStyle()).setType(this.settingsFragment.defaultTheme.getType(false))) : widgetType == 12 ? new MonthWidgetSettings(new DynamicWidgetTheme(str).setStyle(this.settingsFragment.defaultTheme.getStyle()).setType(this.settingsFragment.defaultTheme.getType(false))) : new AgendaWidgetSettings(new DynamicWidgetTheme(str).setStyle(this.settingsFragment.defaultTheme.getStyle()).setType(this.settingsFragment.defaultTheme.getType(false))));
        } catch (Exception unused) {
            // A malformed string, or any exception while building the model, yields null instead
            // of propagating.
            return null;
        }
    }

    @Override
    public void onExportTheme(CapturableView capturableView) {
        // Reads the captured view's theme as AgendaWidgetSettings and passes its string form to
        // handleThemeString together with 11.
        this.settingsFragment.handleThemeString(((AgendaWidgetSettings) capturableView.getDynamicTheme()).toDynamicString(), 11);
    }

    @Override
    public void requestPermissions(String[] strArr) {
        DynamicPermissions.getInstance().requestPermissions(strArr, true);
    }

    @Override
    public int getThemeColor() {
        switch (this.type) {
            case 0:
                // The stored accent color is resolved against the preview's current theme. Types 4
                // and the default do the same with the background and primary colors.
                return ViewUtils2.resolveColor(this.settingsFragment.accentColorPref.getColor(), this.settingsFragment.themePreview.getDynamicTheme());
            case 1:
                return this.settingsFragment.themePreview.getDynamicTheme().getTintAccentColor();
            case 2:
                return this.settingsFragment.themePreview.getDynamicTheme().getTintAccentColor();
            case 4:
                return ViewUtils2.resolveColor(this.settingsFragment.backgroundColorPref.getColor(), this.settingsFragment.themePreview.getDynamicTheme());
            default:
                return ViewUtils2.resolveColor(this.settingsFragment.primaryColorPref.getColor(), this.settingsFragment.themePreview.getDynamicTheme());
        }
    }

    @Override
    public int getTintColor() {
        switch (this.type) {
            case 0:
                return this.settingsFragment.themePreview.getDynamicTheme().getTintAccentColor();
            case 1:
                // The inverse text colors give the tint for the accent-based theme color that
                // types 1 and 2 return above.
                return this.settingsFragment.themePreview.getDynamicTheme().getTextPrimaryColorInverse(true, false);
            case 2:
                return this.settingsFragment.themePreview.getDynamicTheme().getTextSecondaryColorInverse(true, false);
            case 4:
                return this.settingsFragment.themePreview.getDynamicTheme().getTintBackgroundColor();
            default:
                return this.settingsFragment.themePreview.getDynamicTheme().getTintPrimaryColor();
        }
    }
}
