package com.calranix.calendar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.DefaultValues;
import com.calranix.calendar.controller.ThemeUtils;
import com.calranix.calendar.util.KeyChecker;
import com.calranix.calendar.util.ThemeIntents;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ads.AppOpenManager;

import app.ui.AdHost;
import calendar.ui.AboutFragment;
import calendar.ui.HomeNavFragment;
import calendar.ui.SettingsNavFragment;
import calendar.ui.SupportNavFragment;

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
        // A shared theme link opens the settings, any other file (a backup) the support place.
        if (savedInstanceState == null && getIntent().getData() != null) {
            ((BottomNavigationView) findViewById(R.id.navigation)).setSelectedItemId(
                    isThemeLink(getIntent().getData()) ? R.id.nav_settings : R.id.nav_support);
        }
        // The app started again after a restore (see BackupTask).
        if (savedInstanceState == null && "com.example.calendar.intent.action.BACKUP_RESTORED"
                .equals(getIntent().getAction())) {
            getSnackbar(R.string.backup_restored).show();
        }
        // The app-open ad of the main screen.
        adManager = new AppOpenManager(this);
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
        if (id == R.id.nav_settings) {
            // A shared theme that opened this screen is offered once, on the settings' app page.
            Bundle args = new Bundle();
            args.putParcelable("com.example.android.dynamic.support.intent.extra.URI",
                    takeData(true));
            Fragment fragment = new SettingsNavFragment();
            fragment.setArguments(args);
            return fragment;
        }
        if (id == R.id.nav_home) {
            // The home pager: the agenda and the widgets pages.
            return new HomeNavFragment();
        }
        if (id == R.id.nav_support) {
            // The support place gets the backup this screen was opened with, once.
            Bundle arguments = new Bundle();
            arguments.putParcelable("com.example.android.dynamic.support.intent.extra.URI",
                    takeData(false));
            Fragment fragment = new SupportNavFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        return id == R.id.nav_about ? new AboutFragment() : null;
    }

    private static boolean isThemeLink(@NonNull Uri data) {
        return "theme.example".equals(data.getHost());
    }

    /**
     * @param themeLink {@code true} for a shared theme link, {@code false} for a backup.
     *
     * @return The data this screen was opened with if it is of that kind, once, else {@code null}.
     */
    private @Nullable Uri takeData(boolean themeLink) {
        Uri data = getIntent().getData();
        if (data == null || isThemeLink(data) != themeLink) {
            return null;
        }
        getIntent().setData(null);
        return data;
    }

    /**
     * Open the theme editor; the edited theme is stored when it returns.
     *
     * @param previewType The theme: -4 the app theme, 2 the day theme, 3 the night theme.
     * @param theme The theme (JSON) to edit.
     * @param actionView The view that the editor's transition starts from, or {@code null}.
     */
    public void openThemePreview(int previewType, String theme, @Nullable View actionView) {
        // The request codes 0, 1 and 2 stand for the app, day and night themes.
        int requestCode = previewType == 2 ? 1 : previewType == 3 ? 2 : 0;
        Intent intent = ThemeIntents.getThemeIntent(this, PreviewActivity.ACTION_THEME, theme,
                requestCode == 0 ? DefaultValues.appTheme : requestCode == 1
                        ? DefaultValues.appThemeDay : DefaultValues.appThemeNight,
                getString(requestCode == 0 ? R.string.pref_app_theme : requestCode == 1
                        ? R.string.pref_app_theme_day : R.string.pref_app_theme_night));
        startActivityForResult(intent, requestCode, actionView == null ? null
                : ActivityOptionsCompat.makeSceneTransitionAnimation(this, actionView,
                        "ads_name:theme_preview:action").toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the stored theme as it is.
        if (resultCode != RESULT_OK || data == null
                || data.getStringExtra(PreviewActivity.EXTRA_THEME) == null) {
            return;
        }
        String theme = data.getStringExtra(PreviewActivity.EXTRA_THEME);
        switch (requestCode) {
            case 0:
                ThemeUtils.setAppTheme(theme);
                break;
            case 1:
                ThemeUtils.setDayTheme(theme);
                break;
            case 2:
                ThemeUtils.setNightTheme(theme);
                break;
        }
    }
}
