package app.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.tagged.DrawableUtils;

import app.proxy.ProxyReceiver;

/**
 * Compatibility layer for dynamic receiver registration across Android versions.
 */
public abstract class ReceiverCompat extends DrawableUtils {

    /**
     * Compatibility helper for registering receivers.
     * Android 13 (API 33) and above take an explicit export flag.
     *
     * @param context        The context to register with.
     * @param receiver       The receiver to register.
     * @param intentFilter   The intent filter to register for.
     */
    public static void registerReceiver(Context context, ProxyReceiver receiver, IntentFilter intentFilter) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 33 the export flag argument is passed. The inner check repeats this test, so
        // RECEIVER_EXPORTED is always chosen here.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter,
                    sdkInt >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_EXPORTED : 0);
            return;
        }
        // Below API 33 the two-argument overload is used, with no flag.
        context.registerReceiver(receiver, intentFilter);
    }
}
