package com.calranix.calendar.activity;

import android.os.Bundle;

import com.calranix.calendar.R;

import app.ui.AdHost;
import calendar.ui.CalendarsFragment;

/**
 * Screen to pick the calendars of the app or of a widget, started for a result with the action
 * {@code com.example.calendar.intent.action.EDIT_CALENDARS} or its widget variant; the picked
 * calendars come back in the extra {@code com.example.calendar.intent.extra.CALENDARS}.
 */
public class EditActivity extends AdHost {

    @Override
    public int getContentLayout() {
        return R.layout.activity_host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The picker is added once; a recreated screen keeps it with its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("action", getIntent().getAction());
            CalendarsFragment fragment = new CalendarsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.host_container, fragment).commit();
        }
    }
}
