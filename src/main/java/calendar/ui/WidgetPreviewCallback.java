/*
 * Reacts to taps and pin requests in the widget list shown by WidgetsFragment. A tap on an agenda,
 * day or month preview opens that widget's configuration screen for its widget id, with a
 * shared-element transition from an image in the preview. It then stores the tapped row and type
 * positions on the host activity when the host is an AdHost. A pin request asks AppWidgetManager
 * to place a new widget of the matching provider, with a broadcast to ThemeReceiver as the success
 * callback. Every Android call goes through the fragment, so the fragment must be attached
 * whenever a method runs.
 */
package calendar.ui;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;
import com.calranix.calendar.receiver.ThemeReceiver;
import com.calranix.calendar.view.WidgetPreview;
import com.calranix.calendar.view.WidgetPreviewDay;
import com.calranix.calendar.view.WidgetPreviewMonth;

import app.util.AppUtils;
import app.util.CompatUtils;
import app.ui.AdHost;
import listener.WidgetSelectorListener;
import app.widget.LocalizedWidgetProvider;

public final class WidgetPreviewCallback implements WidgetSelectorListener {

    public final WidgetsFragment widgetsFragment;

    public WidgetPreviewCallback(WidgetsFragment widgetsFragment) {
        this.widgetsFragment = widgetsFragment;
    }

    @Override
    public final void onAgendaWidgetClick(WidgetPreview widget, AgendaWidgetSettings currentSettings,
            int position, int typePosition) {
        // The agenda and day previews share their image_one view under the icon transition name;
        // the month preview uses its image_two_bottom view instead.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                widgetsFragment.requireActivity(), widget.findViewById(R.id.widget_image_one),
                "ads_name:theme_preview:icon");
        widgetsFragment.startActivity(AppUtils.createWidgetConfigIntent(widgetsFragment.requireContext(),
                currentSettings.getWidgetId()), options.toBundle());

        // position and typePosition are the same pair WidgetsFragment.getTransitionView takes to
        // find the row and the item inside it. They are stored after the activity starts, and a
        // host that is not an AdHost gets none.
        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementPosition = position;
        }
        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementTypePosition = typePosition;
        }
    }

    @Override
    public final void onWidgetPin(AgendaWidgetSettings settings, int position) {
        // Pinning stops quietly when isPinSupported reports false or when no settings are given.
        if (!LocalizedWidgetProvider.isPinSupported(widgetsFragment.requireContext())) {
            return;
        }

        if (settings == null) {
            return;
        }

        ComponentName componentName;
        Bundle restoreBundle = new Bundle();

        // The provider is chosen by settings type, testing day and then month, and any other
        // settings fall back to agenda. The preference names match the files WidgetsFragment reads
        // widgets from, and the theme values match the type codes it gives AppWidget: 11 agenda,
        // 12 month, 13 day.
        if (settings instanceof DayWidgetSettings) {
            componentName = new ComponentName(widgetsFragment.requireContext(), DayWidgetProvider.class);
            restoreBundle.putString("adt_extra_prefs", "widgets_day");
            restoreBundle.putString("adt_extra_theme", "13");
        } else if (settings instanceof MonthWidgetSettings) {
            componentName = new ComponentName(widgetsFragment.requireContext(), MonthWidgetProvider.class);
            restoreBundle.putString("adt_extra_prefs", "widgets_month_v2");
            restoreBundle.putString("adt_extra_theme", "12");
        } else {
            componentName = new ComponentName(widgetsFragment.requireContext(), AgendaWidgetProvider.class);
            restoreBundle.putString("adt_extra_prefs", "widgets_agenda");
            restoreBundle.putString("adt_extra_theme", "11");
        }

        // The extras travel on the broadcast sent to ThemeReceiver once the widget is placed;
        // request code 0 is used for every widget type.
        PendingIntent successCallback = PendingIntent.getBroadcast(
                widgetsFragment.requireContext(), 0, new Intent(widgetsFragment.requireContext(),
                        ThemeReceiver.class)
                        .putExtras(restoreBundle),
                CompatUtils.getPendingIntentFlags(true));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                widgetsFragment.requireContext());
        // No extra options go with the request, so all per-type details travel only in
        // successCallback.
        appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
    }


    @Override
    public final void onDayWidgetClick(WidgetPreviewDay widget, DayWidgetSettings currentSettings, int position,
            int typePosition) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                widgetsFragment.requireActivity(), widget.findViewById(R.id.widget_image_one),
                "ads_name:theme_preview:icon");
        widgetsFragment.startActivity(AppUtils.createWidgetConfigIntent(widgetsFragment.requireContext(),
                currentSettings.getWidgetId()), options.toBundle());

        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementPosition = position;
        }
        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementTypePosition = typePosition;
        }
    }

    @Override
    public final void onMonthWidgetClick(WidgetPreviewMonth widget, MonthWidgetSettings currentSettings,
            int position, int typePosition) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                widgetsFragment.requireActivity(), widget.findViewById(R.id.widget_image_two_bottom),
                "ads_name:theme_preview:icon");
        widgetsFragment.startActivity(AppUtils.createWidgetConfigIntent(widgetsFragment.requireContext(),
                currentSettings.getWidgetId()), options.toBundle());
        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementPosition = position;
        }
        if (widgetsFragment.getActivity() instanceof AdHost) {
            ((AdHost) widgetsFragment.getActivity()).sharedElementTypePosition = typePosition;
        }
    }
}
