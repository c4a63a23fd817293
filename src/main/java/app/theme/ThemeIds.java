package app.theme;

/**
 * Attribute id table.
 */
public abstract class ThemeIds {
    /**
     * Holds one id, so index 0 is the only position a lookup by this table can use.
     */
    public static final int[] ids = {
            2130970213
    };
}
