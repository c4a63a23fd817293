/*
 * Offers three launcher shortcuts, for a new event, opening the calendar and a refresh, and
 * returns the chosen one to the calling activity. Tapping one of the three views goes through
 * ShortcutClickListener to the static addShortcut with type 0, 1 or 2. addShortcut builds a
 * ShortcutInfoCompat aimed at ActionActivity, sets it as the result, shows a notification and
 * finishes the activity. The fragment also installs a header app bar with the app icon and text,
 * and a help item that opens an explanatory dialog.
 */
package calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.calranix.calendar.R;
import com.calranix.calendar.activity.ActionActivity;
import com.calranix.calendar.controller.NotificationController;

import alert.AlertDialogBuilder;
import app.attrs.ViewUtils2;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import icons.IconUtils;
import app.util.CompatUtils;
import content.DialogParams;
import app.ui.AdHost;
import app.util.AppUtils;

/**
 * Fragment to show the available shortcuts.
 */
public class ShortcutsFragment extends CalendarSettingsFragment {

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shortcuts, container, false);
    }

    @Override
    public final boolean isScrollable() {
        return true;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view is tied to a fixed type: 0 for the event shortcut, 1 for calendar and 2 for
        // refresh. These values must match the branches in addShortcut.
        View eventShortcut = view.findViewById(R.id.shortcut_event);
        ViewUtils2.setClickListener(eventShortcut,
                new ShortcutClickListener(this, 0));
        ViewUtils2.setClickListener(view.findViewById(R.id.shortcut_calendar),
                new ShortcutClickListener(this, 1));
        ViewUtils2.setClickListener(view.findViewById(R.id.shortcut_refresh),
                new ShortcutClickListener(this, 2));

        // A null saved state means first creation, so inflateAppbar is true then and false when
        // the fragment is restored.
        boolean inflateAppbar = savedState == null;
        if (getHostActivity() instanceof AdHost) {
            AdHost host = (AdHost) getHostActivity();

            // Inflating against a throwaway LinearLayout with attachToRoot false gives the header
            // layout params from a LinearLayout parent without attaching it to that parent.
            View appbarLayout = host.getLayoutInflater().inflate(
                    R.layout.ads_header_appbar, new LinearLayout(host), false);
            host.setAppbarView(appbarLayout, inflateAppbar);
        }
    }

    @Override
    public final void setupHeader(@Nullable View view) {
        // Without a host context or a header view there is nothing to fill, so the header is left
        // as inflated.
        if (getHostContext() == null || view == null) {
            return;
        }

        ViewUtils2.setImageDrawable((ImageView) view.findViewById(R.id.ads_header_appbar_icon),
                IconUtils.getAppIcon(getHostContext()));
        ViewUtils2.setText((TextView) view.findViewById(R.id.ads_header_appbar_title),
                getString(R.string.ads_actions));
        ViewUtils2.setText((TextView) view.findViewById(R.id.ads_header_appbar_subtitle),
                getString(R.string.ads_shortcuts_desc));
    }

    @Override
    public final void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ads_menu_help, menu);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.ads_menu_help) {
            DynamicDialogFragment dialog = new DynamicDialogFragment();
            AlertDialogBuilder builder
                    = new AlertDialogBuilder(requireContext(), 10, (byte) 0);
            DialogParams params = builder.params;
            params.title = getString(R.string.calendar_shortcuts);

            String format = getString(R.string.ads_format_line_break_two);
            String description = getString(R.string.calendar_shortcuts_desc);
            String info = getString(R.string.shortcut_info);
            // The format string takes two arguments, here the shortcuts description and then the
            // shortcut info.
            params.message = String.format(format, description, info);
            builder.setPositiveButton(getString(R.string.ads_i_got_it), null);

            dialog.builder = builder;
            dialog.showDialog(requireActivity());
        }

        return false;
    }

    /**
     * Add the shortcut with the selected type.
     *
     * @param fragment Fragment to add the shortcut from.
     * @param type Type of the shortcut to be added.
     */
    public static void addShortcut(ShortcutsFragment fragment, int type) {
        String action = null;
        String shortLabel = null;
        String longLabel = null;
        // -1 marks no icon, and it is only read after a known type has set a resource.
        int iconId = -1;

        if (type == 0) {
            shortLabel = fragment.getString(R.string.shortcut_event);
            longLabel = fragment.getString(R.string.shortcut_event_long);
            action = "com.example.calendar.intent.action.NEW_EVENT";
            iconId = R.mipmap.ic_shortcut_event;
        } else if (type == 1) {
            shortLabel = fragment.getString(R.string.shortcut_calendar);
            longLabel = fragment.getString(R.string.shortcut_calendar_long);
            action = "com.example.calendar.intent.action.OPEN_CALENDAR";
            iconId = R.mipmap.ic_shortcut_calendar;
        } else if (type == 2) {
            shortLabel = fragment.getString(R.string.shortcut_refresh);
            longLabel = fragment.getString(R.string.shortcut_refresh_long);
            action = "com.example.calendar.intent.action.REFRESH";
            iconId = R.mipmap.ic_shortcut_refresh;
        }

        // A type other than 0, 1 or 2 leaves action null, so no shortcut, result or notification
        // is made, but the activity is still finished below.
        if (action != null) {
            Context context = fragment.requireContext();
            // The type doubles as the shortcut id, so type 2 gives id "2" and each type always
            // maps to the same id.
            String id = Integer.toString(type);
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id)
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel);

            builder.setIcon(IconCompat.createWithResource(context.getResources(),
                    context.getPackageName(), iconId));
            // The intent starts ActionActivity with the shortcut action, clearing activities above
            // it and allowing a start from outside an activity task, as a launcher does.
            builder.setIntents(new Intent[]{CompatUtils.createComponentIntent(fragment.requireActivity(),
                    ActionActivity.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction(action)});

            // build() throws without a label or an intent, before any result or notification, and
            // finish below is not reached either.
            ShortcutInfoCompat shortcut = builder.build();

            fragment.setResult(Activity.RESULT_OK,
                    CompatUtils.createShortcutIntent(fragment.requireActivity(), shortcut), false);
            NotificationController notificationController = NotificationController.getInstance();
            // The notification uses the short label as its text, for example the shortcut_event
            // string for type 0, with a generic shortcut icon.
            notificationController.showNotification(shortLabel,
                    AppUtils.getVectorDrawable(notificationController.context,
                            R.drawable.ads_ic_shortcut));
        }

        // Finishing happens on every path, unknown types included, so the screen closes after a
        // single tap.
        fragment.finishActivity();
    }
}
