package app.theme.contract;

import android.net.Uri;

/**
 * Constants related to the theme presets provider.
 */
public @interface ThemePresetsContract {

    /** Content uri to query the theme presets. */
    Uri PRESETS_URI = Uri.parse("content://theme.example/presets");

    /** Permissions required to read the theme presets. */
    String[] READ_THEME = {"com.example.theme.permission.READ_THEME"};

    /** Permissions required to apply the dynamic theme. */
    String[] DYNAMIC_THEME = {"com.example.theme.permission.DYNAMIC_THEME"};
}
