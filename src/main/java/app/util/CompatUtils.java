package app.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.fragment.app.FragmentActivity;

import shape.ShapeHelper;

/**
 * Class to handle the compat utils.
 */
public abstract class CompatUtils {

    /**
     * The app {@link Context}.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context applicationContext;

    /**
     * The instant cache.
     */
    public static Boolean instantAppCache;

    /**
     * Returns the pending intent flags according to the supported flags.
     *
     * @param mutable {@code true} to get the flags for mutable.
     *
     * @return The pending intent flags according to the supported flags.
     *
     * @see PendingIntent#FLAG_IMMUTABLE
     * @see PendingIntent#FLAG_MUTABLE
     */
    public static int getPendingIntentFlags(boolean mutable) {
        // The immutable branch is tried first, so a request for immutable flags never falls into
        // the mutable branch. When neither flag is supported, only FLAG_UPDATE_CURRENT is
        // returned, whatever mutable is.
        if (AppUtils.supportsImmutableFlag() && !mutable) {
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else if (AppUtils.supportsMutableFlag() && mutable) {
            // FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT is added only where supported; otherwise 0 leaves
            // the OR with just the mutable and update flags.
            return (AppUtils.supportsUnsafeImplicitIntentFlag()
                    ? PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT : 0)
                    | PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    /**
     * Create a shortcut intent.
     *
     * @param activity The context.
     * @param builder The shortcut info builder object.
     *
     * @return The shortcut intent.
     */
    public static Intent createShortcutIntent(@NonNull FragmentActivity activity,
            @NonNull ShortcutInfoCompat builder) {
        Intent shortcutIntent = null;
        // ShortcutManager is available from API 26 only. Below that, or when it returns null, a
        // plain Intent is filled in with the legacy extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            shortcutIntent = activity.getSystemService(ShortcutManager.class)
                    .createShortcutResultIntent(builder.toShortcutInfo());
        }

        if (shortcutIntent == null) {
            shortcutIntent = new Intent();
        }

        // The builder must hold at least one intent; the last one is the intent the shortcut
        // launches.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                builder.getIntent())
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, builder.getShortLabel().toString());

        IconCompat icon = builder.getIcon();
        if (icon != null) {
            // A resource icon goes in as a resource, after its id is refreshed from its name; a
            // bitmap icon goes in as a bitmap. Other icon types throw IllegalArgumentException.
            icon.addToShortcutIntent(shortcutIntent, null, activity);
        }

        return shortcutIntent;
    }

    /**
     * Create an adaptive icon for the bitmap provided.
     *
     * @param bitmap The bitmap to create an adaptive icon.
     *
     * @return The adaptive icon for the bitmap.
     *
     * @see Icon#createWithAdaptiveBitmap(Bitmap)
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    /**
     * Method to copy the changed bits of the value returned by
     * {@link Configuration#colorMode}.
     *
     * @param srcConfig The source configuration.
     * @param refConfig The reference configuration.
     * @param destConfig The destination configuration.
     *
     * @see Configuration#colorMode
     */
    public static void copyColorModeBits(@Nullable Configuration srcConfig,
            @Nullable Configuration refConfig, @Nullable Configuration destConfig) {
        // Add the lower bits.
        int majorSrc = srcConfig.colorMode & 3;
        // Mask 3 keeps bits 0-1 and mask 0xc keeps bits 2-3. For a value of 13 (binary 1101) they
        // give 1 and 12.
        int majorRef = refConfig.colorMode & 3;

        if (majorSrc != majorRef) {
            // The reference bits are ORed into the destination's current value. Bits already set
            // in the destination stay set.
            destConfig.colorMode = destConfig.colorMode | majorRef;
        }

        // Add the upper bits.
        int minorSrc = srcConfig.colorMode & 0xc;

        int minorRef = refConfig.colorMode & 0xc;

        if (minorSrc != minorRef) {
            // This reads the destination again after the lower-bit update, so both changes are
            // kept.
            destConfig.colorMode = destConfig.colorMode | minorRef;
        }
    }

    /**
     * Create the intent for a component.
     *
     * @param context The application {@link Context}.
     * @param cls The target component class.
     * @param flags The flags for the intent.
     *
     * @return The intent for a component.
     *
     * @see Intent#FLAG_ACTIVITY_REORDER_TO_FRONT
     * @see Intent#FLAG_ACTIVITY_MULTIPLE_TASK
     * @see Intent#FLAG_ACTIVITY_CLEAR_TOP
     */
    @NonNull
    public static Intent createComponentIntent(@Nullable Context context,
            @Nullable Class<?> cls, int flags) {
        Intent intent;
        // A null context or class yields an intent with no target; only the flags are applied.
        if (context == null || cls == null) {
            intent = new Intent();
        } else {
            intent = new Intent(context, cls);
            intent.setPackage(context.getPackageName());
            intent.setComponent(new ComponentName(context, cls));
        }
        return intent.addFlags(flags);
    }

    /**
     * Get the scroll factor to use when scrolling the view horizontally
     * in response to {@link MotionEvent#ACTION_SCROLL} events.
     * This value is scaled based on the underlying device.
     *
     * @param viewConfiguration The view configuration to get the scaled
     *                          horizontal scrolling factor.
     *
     * @return The scaled horizontal scrolling factor.
     *
     * @see ViewConfiguration#getScaledHorizontalScrollFactor()
     */
    public static float getHorizontalScrollFactor(
            ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    /**
     * Get the scroll factor to use when scrolling the view vertically
     * in response to {@link MotionEvent#ACTION_SCROLL} events.
     * This value is scaled based on the underlying device.
     *
     * @param viewConfiguration The view configuration to get the scaled
     *                          vertical scrolling factor.
     *
     * @return The scaled vertical scrolling factor.
     *
     * @see ViewConfiguration#getScaledVerticalScrollFactor()
     */
    public static float getVerticalScrollFactor(
            ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Helper method to get {@link Uri streams}.
     *
     * @param intent The intent to get the {@link Uri streams}.
     * @param action The action for the intent.
     *
     * @return The {@link Uri} stored in the intent.
     *
     * @see Intent#EXTRA_STREAM
     */
    @Nullable
    public static Uri getStreamUri(@Nullable Intent intent, @NonNull String action) {
        if (intent == null) {
            return null;
        }

        // EXTRA_STREAM is used only when the intent's action equals the given action. Otherwise
        // the first clip item is tried, then the intent data.
        if (intent.getAction() != null && action.equals(intent.getAction())
                && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            return (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        // Only the first clip item is read; any further items are ignored.
        if (intent.getClipData() != null
                && intent.getClipData().getItemAt(0) != null) {
            return intent.getClipData().getItemAt(0).getUri();
        }

        return intent.getData();
    }

    /**
     * Check whether the {@link Intent} can be resolved.
     *
     * @param context The application {@link Context}.
     * @param intent The {@link Intent} to be resolved.
     *
     * @return {@code true} if the {@link Intent} can be resolved.
     *
     * @see PackageManager#resolveActivity(Intent, int)
     * @see PackageManager#MATCH_DEFAULT_ONLY
     */
    public static boolean canResolveIntent(@Nullable Context context, @Nullable Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities in the default category, the ones
        // startActivity would consider. A null context or intent gives false.
        return context != null && intent != null && context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Check if the {@link Intent} with <b>ACTION_OPEN_DOCUMENT</b> can be
     * resolved with {@link #canResolveIntent(Context, Intent)} method. If
     * {@param openFallback} is set to {@code true} and intent can't be resolved
     * then check for {@link Environment#DIRECTORY_DOWNLOADS} external storage
     * available.
     *
     * @param context The application {@link Context}.
     * @param type The document type. Must be set to resolve the document.
     * @param openFallback To open the downloads location in case intent can't
     *                     be resolved.
     *
     * @return {@code true} if the intent can be resolved for
     * {@value Intent#ACTION_OPEN_DOCUMENT} or downloads location exists.
     *
     * @see #canResolveIntent(Context, Intent)
     */
    public static boolean canOpenDocument(@Nullable Context context,
            @Nullable String type, boolean openFallback) {
        if (context == null) {
            return false;
        }

        // Without a type the query matches any openable document.
        if (type == null) {
            // No document type defined yet, allow selection of any type.
            type = "*/*";
        }

        Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        openIntent.setType(type);
        openIntent.addCategory("android.intent.category.OPENABLE");

        // With openFallback, the answer is also true when the public Downloads directory is
        // available, even if no activity handles OPEN_DOCUMENT.
        return canResolveIntent(context, openIntent) || (openFallback
                && Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) != null);
    }

    /**
     * This value will be {@code true} if the app is running as an instant
     * app and {@code false} if it is running as a regular installed app.
     *
     * @param context The application {@link Context}.
     *
     * @return {@code true} if the app is running as an instant app.
     */
    public static synchronized boolean isInstantApp(Context context) {
        // The list of classes loaded with the Android 'Instant Apps Supervisor'. Only loaded when
        // running as an Instant App.
        String INSTANT_APP_SUPERVISOR_CLS = "com.google.android.instantapps.supervisor" +
                ".InstantAppsRuntime";
        // The cache is keyed on the application context, so callers passing different contexts of
        // the same app share one result.
        Context applicationContext = context.getApplicationContext();

        // Check if value is set in the cache.
        if (CompatUtils.applicationContext != null && instantAppCache != null
                && CompatUtils.applicationContext == applicationContext) {
            // The cached value is reused only when it was computed for this same application
            // context object.
            return instantAppCache;
        }

        // The cache is cleared before recomputing, so a stale value is never paired with the new
        // context. Both static fields change only under the class lock.
        instantAppCache = null;

        if (ShapeHelper.canCheckInstantApp()) {
            // When ShapeHelper.canCheckInstantApp passes, the platform query decides. Otherwise
            // the presence of the supervisor class decides.
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Check for the class.
            try {
                context.getClassLoader().loadClass(INSTANT_APP_SUPERVISOR_CLS);
                // Required class loaded. Running as an Instant App.
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                // Required class not loaded. Running as a full app.
                instantAppCache = false;
            }
        }

        // Save the context for which the value is calculated.
        CompatUtils.applicationContext = applicationContext;

        return instantAppCache;
    }

    /**
     * Register a receiver with the default flags.
     *
     * @param context The application {@link Context}.
     * @param receiver The broadcast receiver.
     * @param intentFilter The intent filter.
     *
     * @return The sticky intent.
     *
     * @see Context#registerReceiver(BroadcastReceiver, IntentFilter, String,
     * android.os.Handler, int)
     */
    @Nullable
    public static Intent registerReceiver(@Nullable Context context,
            @Nullable BroadcastReceiver receiver, @Nullable IntentFilter intentFilter) {
        // Flags 0 leave the exported state unspecified. Use registerExportedReceiver when other
        // apps must reach the receiver.
        return context.registerReceiver(receiver, intentFilter, null, null, 0);
    }

    /**
     * Register an exported {@link BroadcastReceiver}.
     *
     * @param context The application {@link Context}.
     * @param receiver The broadcast receiver.
     * @param intentFilter The intent filter.
     *
     * @return The sticky intent.
     *
     * @see Context#registerReceiver(BroadcastReceiver, IntentFilter, String,
     * android.os.Handler, int)
     * @see Context#RECEIVER_EXPORTED
     */
    @Nullable
    public static Intent registerExportedReceiver(@Nullable Context context,
            @Nullable BroadcastReceiver receiver, @Nullable IntentFilter intentFilter) {
        return context.registerReceiver(receiver, intentFilter, null, null,
                Context.RECEIVER_EXPORTED);
    }

    /**
     * Set the alphabetic shortcut of the menu item.
     *
     * @param menuItem The menu item where the alphabetic shortcut
     *                 is to be set.
     * @param alphaChar The alphabetic shortcut key. This is the
     *                  shortcut when using a keyboard with alphabetic
     *                  keys.
     * @param alphaModifiers The modifier keys for the alphabetic shortcut key.
     *
     * @see MenuItem#setAlphabeticShortcut(char, int)
     */
    public static void setMenuAlphabeticShortcut(@NonNull MenuItem menuItem,
            char alphaChar, int alphaModifiers) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    /**
     * Set the content description of the menu item.
     *
     * @param menuItem The menu item for which to set content description.
     * @param contentDescription Content description.
     *
     * @see MenuItem#setContentDescription(CharSequence)
     */
    public static void setMenuContentDescription(@NonNull MenuItem menuItem,
            @Nullable CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    /**
     * Set the icon tint list of the menu item.
     *
     * @param menuItem The menu item for which to set the icon tint.
     * @param iconTintList Icon tint list.
     *
     * @see MenuItem#setIconTintList(ColorStateList)
     */
    public static void setMenuIconTintList(@NonNull MenuItem menuItem,
            @Nullable ColorStateList iconTintList) {
        menuItem.setIconTintList(iconTintList);
    }

    /**
     * Set the icon tint mode of the menu item.
     *
     * @param menuItem The menu item for which to set the icon tint.
     * @param iconTintMode Icon tint mode.
     *
     * @see MenuItem#setIconTintMode(PorterDuff.Mode)
     */
    public static void setMenuIconTintMode(@NonNull MenuItem menuItem,
            @Nullable PorterDuff.Mode iconTintMode) {
        menuItem.setIconTintMode(iconTintMode);
    }

    /**
     * Set the numeric shortcut of the menu item.
     *
     * @param menuItem The menu item where the numeric shortcut
     *                 is to be set.
     * @param numericChar The numeric shortcut key. This is the
     *                    shortcut when using a numeric keypad.
     * @param numericModifiers The modifier keys for the numeric
     *                         shortcut key.
     *
     * @see MenuItem#setNumericShortcut(char, int)
     */
    public static void setMenuNumericShortcut(@NonNull MenuItem menuItem,
            char numericChar, int numericModifiers) {
        menuItem.setNumericShortcut(numericChar, numericModifiers);
    }

    /**
     * Set the tooltip text of the menu item.
     *
     * @param menuItem The menu item for which to set the tooltip.
     * @param tooltipText Text to show in a tooltip.
     *
     * @see MenuItem#setTooltipText(CharSequence)
     */
    public static void setMenuTooltipText(@NonNull MenuItem menuItem,
            @Nullable CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    /**
     * Start a foreground service.
     *
     * @param context The application {@link Context}.
     * @param service The foreground service intent.
     *
     * @see Context#startForegroundService(Intent)
     */
    public static void startForegroundService(@NonNull Context context,
            @NonNull Intent service) {
        context.startForegroundService(service);
    }

    /**
     * Set an {@link Intent} as {@link Intent#CATEGORY_BROWSABLE} and start it.
     *
     * @param context The application {@link Context}.
     * @param intent The {@link Intent} add {@link Intent#CATEGORY_BROWSABLE}.
     *
     * @return {@code true}, if the intent started successfully.
     *
     * @see Intent#addCategory(String)
     * @see Intent#FLAG_ACTIVITY_NEW_TASK
     */
    public static boolean startBrowsableIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }

        // A copy is modified, so the caller's intent keeps its original categories and flags.
        Intent newIntent = new Intent(intent);

        newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (AppUtils.supportsNonBrowserFlag()) {
                // The non-browser requirement is kept only if some app can resolve it. Otherwise
                // it is removed so a browser may still handle the intent.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                if (!canResolveIntent(context, newIntent)) {
                    newIntent.removeFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                }
            }

            context.startActivity(newIntent);

            return true;
        } catch (Exception e) {
            // The retry starts again from the caller's intent, so it never carries
            // FLAG_ACTIVITY_REQUIRE_NON_BROWSER. An exception thrown by this start is not caught.
            newIntent = new Intent(intent);
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (canResolveIntent(context, newIntent)) {
                context.startActivity(newIntent);
                return true;
            }

            return false;
        }
    }
}
