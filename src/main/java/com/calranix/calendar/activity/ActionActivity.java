package com.calranix.calendar.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the intent that a widget row hands on in {@link Intent#EXTRA_INTENT}, such as opening
 * the event in the calendar app, and finishes.
 */
public class ActionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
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
