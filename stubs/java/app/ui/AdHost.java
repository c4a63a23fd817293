/*
 * Stand-in for the maker's dynamic support library: its base activity, an AppCompat activity
 * in the app's locale that hosts ads and the consent form, lays out a screen's content in a
 * frame with an app bar header and an extended FAB, and colours it from the app theme; the theme
 * manager recreates it when a change should show.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.theme.DynamicTheme;

import app.consent.ConsentResultCallback;
import app.listeners.MultiTextWatcher;
import base.ActivityRef;

/**
 * Base activity of the app's screens.
 */
public abstract class AdHost extends AppCompatActivity implements ActivityRef {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DynamicApplication.createLocaleContext(base,
                ((DynamicApplication) base.getApplicationContext()).getLocale()));
    }

    /**
     * The position of the list item and of the nested item that a shared element transition
     * started from, to find its view again on the way back.
     */
    public int sharedElementPosition;
    public int sharedElementTypePosition;

    /**
     * The header shown in the app bar, or {@code null}.
     */
    private View appbarView;

    /**
     * The two pages of the header in the frame {@code ads_app_bar_header}, so that a new header
     * can come in over the old one; {@code null} until a header is first set.
     */
    public ViewSwitcher switcher;

    /**
     * Show a header in the app bar, in the frame {@code ads_app_bar_header} of the content.
     *
     * @param view The header, or {@code null} to remove it.
     * @param animate {@code true} on the first creation of the screen, when it may animate in.
     */
    public void setAppbarView(@Nullable View view, boolean animate) {
        ViewGroup frame = findViewById(R.id.ads_app_bar_header);
        if (switcher == null && frame != null) {
            switcher = new ViewSwitcher(this);
            switcher.addView(new FrameLayout(this));
            switcher.addView(new FrameLayout(this));
            frame.addView(switcher);
        }
        new HeaderSwapRunnable(this, animate, view, true).run();
    }

    /**
     * Take the page of the header frame that now shows.
     *
     * @param page The page, holding the header or nothing.
     */
    public void bindPage(@NonNull ViewGroup page) {
        appbarView = page.getChildCount() > 0 ? page.getChildAt(0) : null;
    }

    /**
     * @return The header shown in the app bar, or {@code null}.
     */
    public @Nullable View getAppbarView() {
        return appbarView;
    }

    /**
     * The search bar, shown in the action bar, its text and its button that clears the text,
     * shown while there is text; {@code null} until the search is first shown.
     */
    public View mSearchViewRoot;
    public EditText mSearchViewEditText;
    public View clearButton;

    /**
     * The watcher of the search text, from the fragment shown, or {@code null}.
     */
    private TextWatcher searchWatcher;

    /**
     * Runs the search again with the current text.
     */
    public final Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchWatcher != null && mSearchViewEditText != null) {
                searchWatcher.afterTextChanged(mSearchViewEditText.getText());
            }
        }
    };

    /**
     * Closes the search on a back press that comes through the dispatcher; enabled while the
     * search shows.
     */
    private final BackPressCallback backPressCallback = new BackPressCallback(this, 0);

    /**
     * @param watcher The watcher of the search text, or {@code null} if the fragment shown has
     *                no search.
     */
    public void setSearchTextWatcher(@Nullable TextWatcher watcher) {
        if (mSearchViewEditText != null) {
            mSearchViewEditText.removeTextChangedListener(searchWatcher);
            if (watcher != null) {
                mSearchViewEditText.addTextChangedListener(watcher);
            }
        }
        searchWatcher = watcher;
    }

    /**
     * @return {@code true} while the search bar is shown.
     */
    public boolean isSearchActive() {
        return mSearchViewRoot != null && mSearchViewRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Show the search bar in the action bar in place of the title.
     */
    public void showSearch() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (mSearchViewEditText == null) {
            LinearLayout root = new LinearLayout(actionBar.getThemedContext());
            mSearchViewEditText = new EditText(actionBar.getThemedContext());
            mSearchViewEditText.setHint(R.string.ads_search);
            mSearchViewEditText.setSingleLine(true);
            root.addView(mSearchViewEditText, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageButton clear = new ImageButton(actionBar.getThemedContext());
            clear.setImageResource(R.drawable.ads_ic_close);
            clear.setContentDescription(getString(R.string.ads_clear));
            clear.setOnClickListener(new ClearOrBackClickListener(this, 0));
            clear.setVisibility(View.GONE);
            root.addView(clear);
            clearButton = clear;
            mSearchViewRoot = root;
            mSearchViewEditText.addTextChangedListener(new MultiTextWatcher(3, this));
            setSearchTextWatcher(searchWatcher);
        }
        mSearchViewRoot.setVisibility(View.VISIBLE);
        backPressCallback.setEnabled(true);
        actionBar.setCustomView(mSearchViewRoot, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Hide the search bar and clear its text, which shows the whole list again.
     */
    public void hideSearch() {
        if (isSearchActive()) {
            new ClearOrBackClickListener(this, 0).onClick(mSearchViewRoot);
            mSearchViewRoot.setVisibility(View.GONE);
            backPressCallback.setEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Back first closes the search.
     */
    @Override
    public void onBackPressed() {
        if (isSearchActive()) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Update the app bar, its menu included, after the content changed.
     */
    public void refreshAppbar() {
        invalidateOptionsMenu();
    }

    /**
     * {@code true} between onPause and onResume.
     */
    public boolean paused;

    /**
     * The ad manager of the screen, which follows its resume, pause and destruction, or
     * {@code null} for a screen without ads.
     */
    public @Nullable ConsentResultCallback adManager;

    /**
     * The toolbar of a screen with its own; the app's screens use the window's action bar, so it
     * stays {@code null}.
     */
    public @Nullable Toolbar toolbar;

    /**
     * The options menu once created, or {@code null}.
     */
    public @Nullable Menu optionsMenu;

    /**
     * The visibility of the extended FAB.
     */
    public int fabVisibility = View.GONE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The style's texts and surfaces are those of a dark or a light screen, as the app
        // theme's background is.
        DynamicAppTheme theme = DynamicTheme.getInstance().getAppTheme();
        getTheme().applyStyle(ColorUtils.calculateLuminance(theme.getBackgroundColor()) < 0.5
                ? R.style.ThemeOverlay_MaterialComponents_Dark
                : R.style.ThemeOverlay_MaterialComponents_Light, true);
        super.onCreate(savedInstanceState);
        DynamicTheme.getInstance().screens.add(this);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // A screen that names its content is laid out in the frame with the header and the FAB.
        if (getContentLayout() != 0) {
            setContentView(getFrameLayout());
            getLayoutInflater().inflate(getContentLayout(),
                    (ViewGroup) findViewById(R.id.ads_container), true);
            if (getSupportActionBar() != null && getNavigationIcon() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getNavigationIcon());
            }
        }
        // The app bar and the status bar take the theme's primary colour, the content its
        // background.
        getWindow().setStatusBarColor(theme.getPrimaryColor());
        setAppBarBackground(new ColorDrawable(theme.getPrimaryColor()));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(theme.getPrimaryColor()));
            Toolbar bar = findViewById(R.id.action_bar);
            bar.setTitleTextColor(theme.getTintPrimaryColor());
            bar.setSubtitleTextColor(theme.getTintPrimaryColor());
        }
        findViewById(android.R.id.content).setBackgroundColor(theme.getBackgroundColor());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        handleIntent(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (adManager != null) {
            adManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (adManager != null) {
            adManager.onPause();
        }
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DynamicTheme.getInstance().screens.remove(this);
        if (adManager != null) {
            adManager.reset();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return The layout of the screen's content, or 0 if the screen sets its own.
     */
    public @LayoutRes int getContentLayout() {
        return 0;
    }

    /**
     * @return The frame around the content, with the header and the FAB.
     */
    public @LayoutRes int getFrameLayout() {
        return R.layout.ads_activity_collapsing_frame;
    }

    /**
     * @return The icon of the up button, or {@code null} for none.
     */
    public @Nullable Drawable getNavigationIcon() {
        return null;
    }

    /**
     * Called with the intent that started the screen and with each new one.
     *
     * @param intent The intent.
     * @param reselected {@code true} for a new intent to a running screen.
     */
    public void handleIntent(@Nullable Intent intent, boolean reselected) {
    }

    /**
     * Called when a header has been put in the app bar.
     *
     * @param header The header, or {@code null} if it was removed.
     */
    public void onAddHeader(@Nullable View header) {
    }

    /**
     * @param background The background of the frame's app bar, behind the header.
     */
    public void setAppBarBackground(@Nullable Drawable background) {
        View appBar = findViewById(R.id.ads_app_bar);
        if (appBar != null) {
            appBar.setBackground(background);
        }
    }

    /**
     * @param icon The icon shown in the frame's header.
     */
    public void setHeaderIcon(@DrawableRes int icon) {
        ImageView view = findViewById(R.id.ads_header_icon);
        if (view != null) {
            view.setImageResource(icon);
        }
    }

    /**
     * Set up the extended FAB of the frame.
     */
    public void setupFab(@DrawableRes int icon, @StringRes int text, int visibility,
            @Nullable View.OnClickListener listener) {
        ExtendedFloatingActionButton fab = findViewById(R.id.ads_fab_extended);
        if (fab != null) {
            fab.setIconResource(icon);
            fab.setText(text);
            fab.setOnClickListener(listener);
        }
        setFabVisibility(visibility);
    }

    /**
     * @param visibility The visibility of the extended FAB.
     */
    public void setFabVisibility(int visibility) {
        fabVisibility = visibility;
        View fab = findViewById(R.id.ads_fab_extended);
        if (fab != null) {
            fab.setVisibility(visibility);
        }
    }

    /**
     * Set up a snackbar of this screen before it shows; it is shown by default.
     *
     * @param snackbar The snackbar.
     */
    public void onSetupFab(@NonNull Snackbar snackbar) {
        snackbar.show();
    }

    /**
     * @param id The id of an options menu item.
     * @param visible {@code true} to show the item.
     */
    public void setMenuItemVisible(@IdRes int id, boolean visible) {
        new MenuVisibilityRunnable(this, id, visible).run();
    }

    /**
     * @return {@code true} while a dialog of this screen is shown.
     */
    public boolean isBusy() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment
                    && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public @NonNull Context getContext() {
        return this;
    }

    /**
     * @return {@code true} if this screen may show ads; off unless a screen turns them on.
     */
    @Override
    public boolean isAdsEnabled() {
        return false;
    }

    /**
     * @return {@code true} if this screen offers the consent form, as long as it shows ads.
     */
    @Override
    public boolean isConsentEnabled() {
        return isAdsEnabled();
    }

    /**
     * The action button of the frame (its extended FAB), or {@code null} if it has none.
     */
    public View actionView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        actionView = findViewById(R.id.ads_fab_extended);
    }

    /**
     * Show the action button of the frame.
     *
     * @param iconRes The icon of the button.
     * @param textRes The text of the button.
     * @param view The action button.
     * @param listener The listener called on a click of the button.
     */
    public void setActionButton(@DrawableRes int iconRes, @StringRes int textRes,
            @Nullable View view, @Nullable View.OnClickListener listener) {
        setupFab(iconRes, textRes, View.VISIBLE, listener);
    }

    /**
     * Show or hide the frame of the ads; no ad is loaded into it.
     *
     * @param visibility The visibility of the frame.
     */
    public void setAdVisibility(int visibility) {
        View frame = findViewById(R.id.ads_ad_frame);
        if (frame != null) {
            frame.setVisibility(visibility);
        }
    }

    /**
     * @param text The message.
     *
     * @return A snackbar with the message over the content, to be shown.
     */
    public Snackbar getSnackbar(@StringRes int text) {
        return Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
    }
}
