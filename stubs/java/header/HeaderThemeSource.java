/*
 * Stand-in for the maker's dynamic theme library: a theme source that also has a header setting.
 */
package header;

import app.theme.contract.ThemeSource;

/**
 * A {@link ThemeSource} with a header.
 */
public interface HeaderThemeSource extends ThemeSource {

    /**
     * @return The header value: -3 to follow the app, 0 hidden, 1 shown.
     */
    int getHeader();
}
