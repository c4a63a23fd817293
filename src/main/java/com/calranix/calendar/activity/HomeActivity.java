package com.calranix.calendar.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calranix.calendar.R;
import com.calranix.calendar.util.KeyChecker;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ads.AppOpenManager;

import app.ui.AdHost;
import calendar.ui.AboutFragment;
import calendar.ui.EventsFragment;

/**
 * The main screen, with the navigation places home, settings, support and about.
 */
public class HomeActivity extends AdHost
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * The app-open ad of the main screen.
     */
    AppOpenManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((BottomNavigationView) findViewById(R.id.navigation))
                .setOnNavigationItemSelectedListener(this);
        adManager = new AppOpenManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onResume();
    }

    @Override
    protected void onPause() {
        adManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adManager.reset();
        super.onDestroy();
    }

    /**
     * @return {@code true} while the key app is not installed: ads are shown until then.
     */
    @Override
    public boolean isAdsEnabled() {
        return !KeyChecker.isKeyInstalled(false);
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
        // A place keeps its fragment, and the state restored with it, while it stays selected.
        String tag = "nav:" + item.getItemId();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (current == null || !tag.equals(current.getTag())) {
            Fragment fragment = createFragment(item.getItemId());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                transaction.replace(R.id.home_container, fragment, tag);
            } else if (current != null) {
                transaction.remove(current);
            }
            transaction.commit();
        }
        return true;
    }

    /**
     * @param id The id of the navigation place.
     *
     * @return A new fragment for the place, or {@code null} if it shows only its title.
     */
    private @Nullable Fragment createFragment(int id) {
        if (id == R.id.nav_home) {
            // The agenda page of the home pager (calendar.ui.HomeNavFragment), shown directly
            // until the pager's widgets page joins.
            return new EventsFragment();
        }
        return id == R.id.nav_about ? new AboutFragment() : null;
    }
}
