package com.calranix.calendar.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.EventsManager;

import app.ui.AdHost;
import app.util.AppUtils;
import calendar.ui.ShortcutsFragment;

/**
 * Runs the actions of the app's shortcuts, lets the launcher pick a shortcut to create, and
 * starts the intent that a widget row hands on in {@link Intent#EXTRA_INTENT}, such as opening
 * the event in the calendar app.
 */
public class ActionActivity extends AdHost {

    /**
     * Action to add an event in the calendar app.
     */
    public static final String ACTION_NEW_EVENT = "com.example.calendar.intent.action.NEW_EVENT";

    /**
     * Action to open the calendar app.
     */
    public static final String ACTION_OPEN_CALENDAR =
            "com.example.calendar.intent.action.OPEN_CALENDAR";

    /**
     * Action to reload the events.
     */
    public static final String ACTION_REFRESH = "com.example.calendar.intent.action.REFRESH";

    @Override
    public int getContentLayout() {
        return Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())
                ? R.layout.activity_host : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.host_container, new ShortcutsFragment()).commit();
            }
            return;
        }

        Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (ACTION_NEW_EVENT.equals(action)) {
            target = AppUtils.getNewEventIntent();
        } else if (ACTION_OPEN_CALENDAR.equals(action)) {
            target = AppUtils.getDateIntent(System.currentTimeMillis());
        } else if (ACTION_REFRESH.equals(action)) {
            EventsManager.getInstance().refresh();
        }
        if (target != null) {
            try {
                startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // No calendar app to show it.
            }
        }
        finish();
    }
}
