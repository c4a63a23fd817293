/*
 * Stand-in for the consent SDK (User Messaging Platform): its main-thread handler.
 */
package usermessaging;

import android.os.Handler;
import android.os.Looper;

/**
 * The consent SDK's main-thread handler.
 */
public class ConsentUtils {

    /**
     * The main-thread handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
