package com.calranix.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import prefs.PreferenceManager;

/**
 * Starts the app under Robolectric: the launcher activity, or the activity class or intent action
 * named by {@code -Dstart=...}, follows the activities it starts, clicks the view named by
 * {@code -Dclick=...}, prints the texts of the screen it reaches and writes a picture of it to
 * {@code target/<Activity>.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The calendar provider stand-in and its sample calendars and events are registered here.
        TestCalendars.registerGranted();
        long work = TestCalendars.addCalendar("Work", 0xFF1E88E5);
        long home = TestCalendars.addCalendar("Home", 0xFF43A047);
        ZonedDateTime noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault());
        long hour = Duration.ofHours(1).toMillis();
        long meeting = noon.toInstant().toEpochMilli();
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneOffset.UTC)
                .toInstant().toEpochMilli();
        // The meeting starts at this hour and ends within today, so it shows at any hour.
        ZonedDateTime now = ZonedDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS);
        long late = LocalDate.now().atTime(23, 59).atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        TestCalendars.addEvent(work, "Team meeting", now.toInstant().toEpochMilli(),
                Math.min(now.toInstant().toEpochMilli() + hour, late), false, 0);
        TestCalendars.addEvent(home, "Gym", meeting + 6 * hour, meeting + 7 * hour, false, 0);
        TestCalendars.addEvent(work, "Company holiday", tomorrow,
                tomorrow + Duration.ofDays(1).toMillis(), true, 0);
        long week = noon.plusDays(7).minusHours(2).toInstant().toEpochMilli();
        TestCalendars.addEvent(work, "Project review", week, week + hour, false, 0);
        // Only the work calendar is selected.
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putString("pref_settings_calendars", "[\"" + work + "\"]").apply();

        // A day widget (id 1) with its settings is placed: the widgets page lists it, and
        // -Dstart=android.appwidget.action.APPWIDGET_CONFIGURE opens its configuration.
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
        widget.provider = new ComponentName(context, DayWidgetProvider.class);
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(widget);
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(1, widget.provider);
        PreferenceManager.getInstance().putString("widgets_day", "1",
                new Gson().toJson(new DayWidgetSettings(1)));

        String start = System.getProperty("start");
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            intent = new Intent(start).setPackage(context.getPackageName());
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent = new Intent().setClassName(context, start);
            }
        }

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
        Activity activity = null;
        ResolveInfo info;
        // Follows the app's own activities; a system screen such as the permission request ends it.
        while (intent != null
                && (info = context.getPackageManager().resolveActivity(intent, 0)) != null) {
            activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(activity).getNextStartedActivity();
        }

        // -Dclick=<view id name> clicks a view of the screen reached, such as a navigation place.
        String click = System.getProperty("click");
        if (click != null) {
            activity.findViewById(activity.getResources().getIdentifier(click, "id",
                    activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
