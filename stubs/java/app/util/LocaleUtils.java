/*
 * Stand-in for the maker's dynamic support library: its locale helpers.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtils {

    /**
     * @param tags The locale tags, the preferred one first.
     *
     * @return The first locale, or {@code null} if there is none.
     */
    public static @Nullable Locale pickLocale(@Nullable String[] tags) {
        return tags == null || tags.length == 0 ? null : Locale.forLanguageTag(tags[0]);
    }

    /**
     * @param context The context to get the current locale.
     * @param tags The supported locale tags, or {@code null} for any.
     *
     * @return The context's locale if supported, else the first supported one.
     */
    public static Locale getLocale(@NonNull Context context, @Nullable String[] tags) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (tags == null || tags.length == 0) {
            return locale;
        }
        for (String tag : tags) {
            if (Locale.forLanguageTag(tag).getLanguage().equals(locale.getLanguage())) {
                return Locale.forLanguageTag(tag);
            }
        }
        return pickLocale(tags);
    }

    /**
     * Wrap a context so that its resources and theme use a locale and a font scale; its
     * services stay the context's own.
     *
     * @param context The context to wrap.
     * @param nightMode Not used by this stand-in: the widgets pass {@code false}.
     * @param locale The locale, or {@code null} to keep the context's one.
     * @param fontScale The font scale.
     *
     * @return The wrapped context.
     */
    public static Context wrapContext(@NonNull Context context, boolean nightMode,
            @Nullable Locale locale, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (locale != null) {
            config.setLocale(locale);
        }
        config.fontScale = fontScale;
        final Context configContext = context.createConfigurationContext(config);
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return configContext.getResources();
            }

            @Override
            public Resources.Theme getTheme() {
                return configContext.getTheme();
            }
        };
    }
}
