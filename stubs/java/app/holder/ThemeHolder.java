/*
 * Stand-in for the maker's dynamic support library: the holder of the locale, font scale and
 * theme style that the app's home-screen widgets follow. The application is its theme source.
 */
package app.holder;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import app.locale.LocaleProvider;
import app.theme.contract.ThemeSource;
import app.ui.AdHost;

/**
 * Holds the app's locale and theme sources.
 */
public class ThemeHolder {

    /**
     * The app's locale, font scale and widget styles.
     */
    public interface Source extends LocaleProvider {

        /**
         * @param theme The theme of a widget.
         *
         * @return The style to apply to the widget's context.
         */
        @StyleRes int getStyleRes(@Nullable ThemeSource theme);
    }

    /**
     * Locale tags used when there is no theme source.
     */
    public interface LocaleSource {

        /**
         * @return The locale tags, or {@code null} for the system locale.
         */
        @Nullable String[] get();
    }

    /**
     * Font scale used when there is no theme source.
     */
    public interface FontScaleProvider {

        /**
         * @return The font scale relative to the normal size.
         */
        float getFontScaleRelative();
    }

    private static final ThemeHolder sInstance = new ThemeHolder();

    /**
     * The app's theme source, set by the application when it starts.
     */
    public @Nullable Source themeSource;

    /**
     * The locale tags used without a theme source: the system locale.
     */
    public LocaleSource localeSource = () -> null;

    /**
     * The font scale used without a theme source: the normal size.
     */
    public FontScaleProvider fontScaleProvider = () -> 1f;

    /**
     * @return The holder.
     */
    public static ThemeHolder getInstance() {
        return sInstance;
    }

    /**
     * The screen that applies the theme, or {@code null}.
     */
    public @Nullable AdHost adHost;

    /**
     * @param host The screen that applies the theme, e.g. while a backup is restored.
     */
    public void setAdHost(@Nullable AdHost host) {
        adHost = host;
    }

    /**
     * @param theme A theme in its JSON form.
     *
     * @return The theme, or {@code null} if the text is no theme.
     */
    public @Nullable DynamicAppTheme getThemeByName(@Nullable String theme) {
        try {
            return theme != null ? new DynamicAppTheme(theme) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
