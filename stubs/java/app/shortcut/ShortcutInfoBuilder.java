/*
 * Stand-in for AndroidX's shortcut info builder, whose fields the app sets directly under this
 * scrambled name: the parts of a launcher shortcut.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.IconCompat;

/**
 * The parts of a launcher shortcut.
 */
public class ShortcutInfoBuilder {

    /**
     * Context of the shortcut's icon.
     */
    public Context context;

    /**
     * Id of the shortcut.
     */
    public String id;

    /**
     * Label of the shortcut.
     */
    public CharSequence shortLabel;

    /**
     * Long label of the shortcut.
     */
    public CharSequence longLabel;

    /**
     * Icon of the shortcut.
     */
    public IconCompat icon;

    /**
     * Intents of the shortcut; the last one is started.
     */
    public Intent[] intents;

    /**
     * @return The platform shortcut.
     */
    @RequiresApi(25)
    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel).setIntents(intents);
        if (longLabel != null) {
            builder.setLongLabel(longLabel);
        }
        if (icon != null) {
            builder.setIcon(icon.toIcon());
        }
        return builder.build();
    }
}
