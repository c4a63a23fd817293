/*
 * Stand-in for the maker's dynamic support library: its base activity, an AppCompat activity
 * in the app's locale.
 */
package app.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.R;

/**
 * Base activity of the app's screens.
 */
public abstract class AdHost extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DynamicApplication.createLocaleContext(base,
                ((DynamicApplication) base.getApplicationContext()).b()));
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
     * Show a header in the app bar, in the frame {@code ads_app_bar_header} of the content.
     *
     * @param view The header, or {@code null} to remove it.
     * @param animate {@code true} on the first creation of the screen, when it may animate in.
     */
    public void setAppbarView(@Nullable View view, boolean animate) {
        appbarView = view;
        ViewGroup frame = findViewById(R.id.ads_app_bar_header);
        if (frame != null) {
            frame.removeAllViews();
            if (view != null) {
                frame.addView(view);
            }
        }
    }

    /**
     * @return The header shown in the app bar, or {@code null}.
     */
    public @Nullable View getAppbarView() {
        return appbarView;
    }

    /**
     * The search bar, shown in the action bar, and its text; {@code null} until the search is
     * first shown.
     */
    public View mSearchViewRoot;
    public EditText mSearchViewEditText;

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
            mSearchViewEditText = new EditText(actionBar.getThemedContext());
            mSearchViewEditText.setHint(R.string.ads_search);
            mSearchViewEditText.setSingleLine(true);
            mSearchViewRoot = mSearchViewEditText;
            setSearchTextWatcher(searchWatcher);
        }
        mSearchViewRoot.setVisibility(View.VISIBLE);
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
            mSearchViewEditText.getText().clear();
            mSearchViewRoot.setVisibility(View.GONE);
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
}
