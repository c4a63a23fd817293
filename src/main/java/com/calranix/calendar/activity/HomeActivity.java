package com.calranix.calendar.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.AdHost;

/**
 * The main screen, with the navigation places home, settings, support and about.
 */
public class HomeActivity extends AdHost
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((BottomNavigationView) findViewById(R.id.navigation))
                .setOnNavigationItemSelectedListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The navigation has restored its selected place by now.
        BottomNavigationView navigation = findViewById(R.id.navigation);
        onNavigationItemSelected(navigation.getMenu().findItem(navigation.getSelectedItemId()));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        setTitle(item.getTitle());
        return true;
    }
}
