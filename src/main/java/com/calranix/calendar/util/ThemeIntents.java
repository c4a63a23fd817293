package com.calranix.calendar.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.activity.PreviewActivity;

/**
 * Intents to the app's own screens by their actions.
 */
public final class ThemeIntents {

    private ThemeIntents() {
    }

    /**
     * @param context The context of the app.
     * @param action The action of the screen, such as
     *               {@code com.example.calendar.intent.action.EDIT_CALENDARS}.
     *
     * @return An intent to the app's screen for the action.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }

    /**
     * @param context The context of the app.
     * @param action The action of the theme editor.
     * @param theme The theme (JSON) to edit.
     * @param defaultTheme The theme used when the given one cannot be read.
     * @param title The title of the editor.
     *
     * @return An intent to the theme editor; it returns the edited theme.
     */
    public static Intent getThemeIntent(@NonNull Context context, @NonNull String action,
            @Nullable String theme, @Nullable String defaultTheme, @Nullable String title) {
        return createIntent(context, action).putExtra(PreviewActivity.EXTRA_THEME, theme)
                .putExtra(PreviewActivity.EXTRA_THEME_DEFAULT, defaultTheme)
                .putExtra(Intent.EXTRA_TITLE, title);
    }
}
