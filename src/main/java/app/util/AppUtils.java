package app.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.utils.DynamicDrawableUtils;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.CalendarActivity;
import com.calranix.calendar.activity.PermissionActivity;

import capture.CapturableView;
import details.PricingPhase;
import prefs.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers shared by the app's screens, widgets and utilities.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return {@code true} if pending intents may be immutable (API 23).
     */
    public static boolean supportsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return {@code true} if pending intents must be marked mutable (API 31).
     */
    public static boolean supportsMutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} if mutable pending intents may carry implicit intents only with
     *         {@code FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT} (API 34).
     */
    public static boolean supportsUnsafeImplicitIntentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * @return {@code true} if an intent may ask for a non-browser app (API 30).
     */
    public static boolean supportsNonBrowserFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Tell the widget's event list to load its rows again, so that a redrawn widget shows the
     * current events.
     *
     * @param context The context to be used.
     * @param appWidgetId The id of the widget.
     */
    public static void updateWidgetState(@NonNull Context context, int appWidgetId) {
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(
                appWidgetId, R.id.widget_list);
    }

    /**
     * @param drawable The drawable to be drawn, at its own size.
     *
     * @return The bitmap of the drawable.
     */
    public static Bitmap toBitmap(@NonNull Drawable drawable) {
        return DynamicDrawableUtils.getBitmap(drawable);
    }

    /**
     * @return A pending intent that starts the activity.
     */
    public static PendingIntent getPendingIntent(@NonNull Context context,
            @NonNull Intent intent) {
        return PendingIntent.getActivity(context, 0, intent,
                CompatUtils.getPendingIntentFlags(false));
    }

    /**
     * @return The intent to open the app.
     */
    public static Intent getLaunchIntent(@NonNull Context context) {
        return CompatUtils.createComponentIntent(context, CalendarActivity.class,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * @param millis The time to be shown.
     *
     * @return The intent to open the calendar app at the time, which is in the intent's data.
     */
    public static Intent getDateIntent(long millis) {
        return new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time").appendPath(String.valueOf(millis)).build())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @return A pending intent that asks for the calendar permission.
     */
    public static PendingIntent getPermissionPendingIntent(@NonNull Context context,
            int appWidgetId) {
        return PendingIntent.getActivity(context, appWidgetId, CompatUtils.createComponentIntent(
                context, PermissionActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK),
                CompatUtils.getPendingIntentFlags(false));
    }

    /**
     * @return The intent to add a new event in the calendar app.
     */
    public static Intent getNewEventIntent() {
        return new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @return The intent to open the settings screen of the widget, the one that the system
     *         opens when the widget is placed.
     */
    public static Intent createWidgetConfigIntent(@NonNull Context context, int appWidgetId) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setPackage(context.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @param view The preview to be captured, at its laid out size.
     *
     * @return The bitmap of the preview.
     */
    public static Bitmap createBitmap(@NonNull CapturableView<?> view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @return {@code true} if widgets can take the system's corner radius (API 31).
     */
    public static boolean isSystemCornerAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} if widgets can take the system's contrast (API 34).
     */
    public static boolean isSystemContrastAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * @return {@code true} if a click that asked for the permission must be cleared: from
     *         Android 12 the host applies updates onto the views it shows.
     */
    public static boolean shouldClearContentClick() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @param prefsName The preference file of the widget type.
     * @param appWidgetId The id of the widget.
     *
     * @return The stored settings of the widget as JSON, or {@code null} if there are none.
     */
    public static @Nullable String getWidgetSettings(@NonNull String prefsName, int appWidgetId) {
        return PreferenceManager.getInstance().loadString(
                prefsName, String.valueOf(appWidgetId), null);
    }

    /**
     * @param context The context to load the drawable.
     * @param drawableRes The drawable resource, a vector drawable included.
     *
     * @return The drawable, or {@code null} if it is missing.
     */
    public static @Nullable Drawable getVectorDrawable(@NonNull Context context,
            @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * Highlight the search query in the text of a text view, ignoring case.
     *
     * @param color The text color, shown translucent behind each match.
     * @param view The text view.
     * @param query The search query.
     */
    public static void highlightQuery(int color, @Nullable TextView view,
            @Nullable String query) {
        if (view == null || TextUtils.isEmpty(query) || TextUtils.isEmpty(view.getText())) {
            return;
        }

        SpannableString text = new SpannableString(view.getText());
        String lower = text.toString().toLowerCase();
        String match = query.toLowerCase();
        for (int i = lower.indexOf(match); i >= 0; i = lower.indexOf(match, i + match.length())) {
            text.setSpan(new BackgroundColorSpan(ColorUtils.setAlphaComponent(color, 0x40)),
                    i, i + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    /**
     * Put back the default preferences saved in a backup.
     *
     * @param context The context to open the preferences.
     * @param backup The unpacked backup: a folder holding {@code <package>_preferences.xml}.
     *
     * @return {@code true} if the preferences were put back.
     */
    @SuppressWarnings("unchecked")
    public static boolean restoreBackup(@NonNull Context context, @NonNull File backup)
            throws IOException, ClassNotFoundException {
        Map<String, ?> values;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(backup,
                context.getPackageName() + "_preferences.xml")))) {
            values = (Map<String, ?>) in.readObject();
        }
        SharedPreferences preferences = PreferenceManager.getInstance().getPreferences(null);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (!values.containsKey(key)) {
                editor.remove(key);
            }
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        return editor.commit();
    }

    /**
     * @return {@code true} if the system has a dark theme for the night theme to follow (API 29).
     */
    public static boolean isNightAltSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * @param context The context to read the array.
     * @param arrayRes An array of resources, e.g. of drawables.
     *
     * @return The ids of the resources in the array.
     */
    public static int[] getResourceIdArray(@NonNull Context context, @ArrayRes int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * @param context The context to load the drawable.
     * @param drawableRes The drawable resource, a vector drawable included.
     *
     * @return The drawable, or {@code null} if it is missing.
     */
    public static @Nullable Drawable getDrawableSafe(@NonNull Context context,
            @DrawableRes int drawableRes) {
        try {
            return AppCompatResources.getDrawable(context, drawableRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * @param context The context to get the texts.
     * @param isoPeriod A period in ISO 8601 form, such as {@code P1M} or {@code P2W}.
     *
     * @return The period as text, such as "1 month" or "14 days".
     */
    public static @NonNull String getValidityText(@NonNull Context context,
            @NonNull String isoPeriod) {
        Period period = Period.parse(isoPeriod);
        List<String> parts = new ArrayList<>();
        if (period.getYears() > 0) {
            parts.add(context.getResources().getQuantityString(R.plurals.adb_period_years,
                    period.getYears(), period.getYears()));
        }
        if (period.getMonths() > 0) {
            parts.add(context.getResources().getQuantityString(R.plurals.adb_period_months,
                    period.getMonths(), period.getMonths()));
        }
        if (period.getDays() > 0 || parts.isEmpty()) {
            parts.add(context.getResources().getQuantityString(R.plurals.adb_period_days,
                    period.getDays(), period.getDays()));
        }
        return TextUtils.join(" ", parts);
    }

    /**
     * @param context The context to get the texts.
     * @param pricingPhases The pricing phases of a subscription plan.
     * @param priceOnly {@code true} for the prices alone, {@code false} to add each period.
     *
     * @return The phases one a line; a phase without a price is left out.
     */
    public static @NonNull String buildOfferText(@NonNull Context context,
            @NonNull List pricingPhases, boolean priceOnly) {
        List<String> lines = new ArrayList<>();
        for (Object phase : pricingPhases) {
            PricingPhase pricingPhase = (PricingPhase) phase;
            if (pricingPhase.formattedPrice == null) {
                continue;
            }
            lines.add(priceOnly || pricingPhase.billingPeriod == null
                    ? pricingPhase.formattedPrice : context.getString(R.string.adb_offer_rent,
                    pricingPhase.formattedPrice,
                    getValidityText(context, pricingPhase.billingPeriod)));
        }
        return TextUtils.join("\n", lines);
    }

    /**
     * @param context The context to get the texts.
     * @param features The features of a product.
     * @param color The color of each feature's mark.
     * @param enabled {@code true} if the product is owned, to mark the features as enabled.
     * @param summary {@code true} to add each feature's summary.
     *
     * @return The features one a line, each after its mark.
     */
    public static @NonNull CharSequence buildFeatureText(@NonNull Context context,
            @Nullable List<DynamicFeature> features, @ColorInt int color, boolean enabled,
            boolean summary) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; features != null && i < features.size(); i++) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(enabled ? "\u2713" : "\u2022", new ForegroundColorSpan(color),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ').append(context.getString(features.get(i).titleResId));
            if (summary) {
                text.append(": ").append(context.getString(features.get(i).summaryResId));
            }
        }
        return text;
    }
}
