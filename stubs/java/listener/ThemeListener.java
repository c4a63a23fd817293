/*
 * Stand-in for the maker's dynamic support library: the listener of a presets view, which turns
 * a preset into a theme and takes the one that is picked.
 */
package listener;

import androidx.annotation.Nullable;

import app.theme.contract.ThemeSource;
import capture.CapturableView;

/**
 * Listener of the theme presets.
 */
public interface ThemeListener {

    /**
     * @param theme A preset as text.
     *
     * @return The theme of the preset, or {@code null} if it is not valid.
     */
    @Nullable ThemeSource parseTheme(String theme);

    /**
     * @param preview The preview of the preset that was picked.
     */
    void onExportTheme(CapturableView preview);

    /**
     * @param permissions The permissions needed to read the presets.
     */
    void requestPermissions(String[] permissions);
}
