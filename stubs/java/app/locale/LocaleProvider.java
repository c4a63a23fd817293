/*
 * Stand-in for the maker's dynamic support library: the source of a locale and a font scale.
 */
package app.locale;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Provides a locale and a font scale.
 */
public interface LocaleProvider {

    /**
     * @return The locale, or {@code null} to follow the system.
     */
    @Nullable Locale getLocale();

    /**
     * @return The supported locale tags, or {@code null} for any.
     */
    @Nullable String[] getLocaleTags();

    /**
     * @return The font scale, {@code 1} for the normal size.
     */
    float getFontScale();
}
