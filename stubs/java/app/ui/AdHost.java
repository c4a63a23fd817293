/*
 * Stand-in for the maker's dynamic support library: its base activity, an AppCompat activity
 * in the app's locale, with an optional search bar, action button and ad frame in its content,
 * and messages in a snackbar.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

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
     * The search bar of the content, or {@code null} if it has none.
     */
    public View searchView;

    /**
     * The search text of the search bar.
     */
    public EditText contentView;

    /**
     * The action button of the content, or {@code null} if it has none.
     */
    public View actionView;

    /**
     * Searches the current text again, so that a new list shows it filtered.
     */
    public final Runnable contentRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentView != null) {
                contentView.setText(contentView.getText());
            }
        }
    };

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        searchView = findViewById(R.id.ads_search_view_root);
        contentView = findViewById(R.id.ads_search_view_edit);
        actionView = findViewById(R.id.ads_action_button);
    }

    /**
     * @return {@code true} if the search bar is shown.
     */
    public boolean isSearchVisible() {
        return searchView != null && searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Show the search bar; its text goes to the text watchers of the searchable fragments.
     */
    public void showSearch() {
        if (searchView == null) {
            return;
        }
        searchView.setVisibility(View.VISIBLE);
        if (contentView.getTag() == null) {
            contentView.setTag(Boolean.TRUE);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DynamicFragment
                        && ((DynamicFragment) fragment).isSearchable()) {
                    contentView.addTextChangedListener(
                            ((DynamicFragment) fragment).createTextWatcher());
                }
            }
        }
    }

    /**
     * Show the action button of the content.
     *
     * @param iconRes The icon of the button.
     * @param textRes The text of the button, or 0 for none.
     * @param view The action button.
     * @param listener The listener called on a click of the button.
     */
    public void setActionButton(@DrawableRes int iconRes, @StringRes int textRes,
            @Nullable View view, @Nullable View.OnClickListener listener) {
        if (view instanceof ExtendedFloatingActionButton) {
            ((ExtendedFloatingActionButton) view).setIconResource(iconRes);
            ((ExtendedFloatingActionButton) view).setText(textRes != 0 ? getText(textRes) : null);
        }
        if (view != null) {
            view.setOnClickListener(listener);
            view.setVisibility(View.VISIBLE);
        }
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
