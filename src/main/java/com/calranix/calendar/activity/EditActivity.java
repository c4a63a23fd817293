package com.calranix.calendar.activity;

import android.os.Bundle;

import com.calranix.calendar.R;

import app.ui.AdHost;

/**
 * Screen to pick the calendars of the app or of a widget, started for a result with the action
 * {@code com.example.calendar.intent.action.EDIT_CALENDARS} or its widget variant.
 */
public class EditActivity extends AdHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
    }
}
