/*
 * Stand-in for the consent SDK (User Messaging Platform): its preferences, which keep the consent
 * status (0 unknown, 1 not required, 2 required, 3 obtained).
 */
package usermessaging;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent SDK's preferences.
 */
public class ConsentPrefs {

    /**
     * The preferences.
     */
    public final SharedPreferences store;

    /**
     * @param context The application context.
     */
    public ConsentPrefs(Context context) {
        store = context.getSharedPreferences("user_messaging_platform", Context.MODE_PRIVATE);
    }
}
