/*
 * Stand-in for the maker's dynamic support library: its SDK version checks.
 */
package b.c.a.a.c;

import android.os.Build;

/**
 * SDK version checks.
 */
public class i {

    /**
     * @return {@code true} on Android 7.1 (API 25) and above, which has app shortcuts.
     */
    public static boolean h() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
