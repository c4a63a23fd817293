package com.calranix.calendar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.EventsManager;

import app.ui.AdHost;
import app.util2.AppUtils;
import calendar.ui.ShortcutsFragment;

/**
 * Runs the actions of the app's shortcuts, and lets the launcher pick one to create.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            setContentView(R.layout.activity_host);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.host_container, new ShortcutsFragment()).commit();
            }
            return;
        }

        if (ACTION_NEW_EVENT.equals(action)) {
            startActivity(AppUtils.createEditEventIntent());
        } else if (ACTION_OPEN_CALENDAR.equals(action)) {
            startActivity(AppUtils.getCalendarIntent());
        } else if (ACTION_REFRESH.equals(action)) {
            EventsManager.getInstance().refresh();
        }
        finish();
    }
}
