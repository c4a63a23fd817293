/*
 * Stand-in for the maker's dynamic support library: its base fragment, which sets the host's
 * title and subtitle, builds its options menu from hooks, listens to the preferences when asked
 * and hands activity results to the callbacks registered for them.
 */
package com.calranix.android.dynamic.support.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.AdHost;
import prefs.PreferenceManager;

/**
 * Base fragment of the app's screens.
 */
public class DynamicFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved state key of the search view visibility.
     */
    public static final String ADS_STATE_SEARCH_VIEW_VISIBLE = "ads_state_search_view_visible";

    /**
     * The state saved by the last instance, or {@code null} on the first creation.
     */
    public Bundle savedState;

    /**
     * {@code true} if the search view of this fragment is shown.
     */
    public boolean searchViewVisible;

    /**
     * Result contracts and callbacks registered by request code.
     */
    private final SparseArray<Object[]> results = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            searchViewVisible = savedInstanceState.getBoolean(ADS_STATE_SEARCH_VIEW_VISIBLE);
        }
        setHasOptionsMenu(isMenuEnabled());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /**
     * Create the view of this fragment.
     *
     * @param inflater The inflater to inflate the layout.
     * @param container The parent of the view.
     *
     * @return The view of this fragment, or {@code null} for none.
     */
    public @Nullable View createView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getTitle() != null && getActivity() != null) {
            getActivity().setTitle(getTitle());
            if (getActivity() instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setSubtitle(getSubtitle());
                }
            }
        }
        if (getActivity() instanceof AdHost) {
            setupHeader(((AdHost) getActivity()).getAppbarView());
            ((AdHost) getActivity()).setSearchTextWatcher(createTextWatcher());
        }
        registerPreferenceListener(true);
        refreshPreferences();
    }

    @Override
    public void onPause() {
        unregisterPreferenceListener(true);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ADS_STATE_SEARCH_VIEW_VISIBLE, searchViewVisible);
    }

    /**
     * @return The title to show on the host while this fragment is resumed, or {@code null} to
     *         keep the host's one.
     */
    public @Nullable CharSequence getTitle() {
        return null;
    }

    /**
     * @return The subtitle to show on the host together with the title.
     */
    public @Nullable CharSequence getSubtitle() {
        return null;
    }

    /**
     * @return {@code true} if the host scrolls this fragment's view under its app bar.
     */
    public boolean isScrollable() {
        return false;
    }

    /**
     * @return {@code true} if the host shows its app bar with this fragment.
     */
    public boolean isAppbarEnabled() {
        return false;
    }

    /**
     * @return {@code true} if the host shows its toolbar with this fragment.
     */
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * @return {@code true} if this fragment adds items to the options menu.
     */
    public boolean isMenuEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflateMenu(menu, inflater);
    }

    /**
     * Inflate the items of this fragment into the options menu.
     *
     * @param menu The options menu.
     * @param menuInflater The inflater for the menu resource.
     */
    public void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenu(menu);
    }

    /**
     * Update the items of the options menu before it is shown.
     *
     * @param menu The options menu.
     */
    public void updateMenu(@NonNull Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Called when an item of the options menu is selected.
     *
     * @param menuItem The selected item.
     *
     * @return {@code true} if the selection is consumed.
     */
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    /**
     * @return {@code true} if this fragment listens to the default preferences while resumed;
     *         the screens that handle preference changes do, without saying so.
     */
    public boolean listenToPreferences() {
        return true;
    }

    /**
     * Start listening to the preferences; called when this fragment resumes.
     *
     * @param postEvent {@code true} if called from the fragment's own lifecycle.
     */
    public void registerPreferenceListener(boolean postEvent) {
        if (listenToPreferences()) {
            PreferenceManager.getInstance().getPreferences(null)
                    .registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Stop listening to the preferences; called when this fragment pauses.
     *
     * @param postEvent {@code true} if called from the fragment's own lifecycle.
     */
    public void unregisterPreferenceListener(boolean postEvent) {
        PreferenceManager.getInstance().getPreferences(null)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Update the preference views from their stored values; called when this fragment resumes.
     */
    public void refreshPreferences() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * @return {@code true} if this fragment searches with the host's search view.
     */
    public boolean isSearchable() {
        return false;
    }

    /**
     * @return The watcher of the host's search text, or {@code null} for none.
     */
    public @Nullable TextWatcher createTextWatcher() {
        return null;
    }

    /**
     * Show or hide the search view of this fragment.
     *
     * @param searchViewVisible {@code true} to show the search view.
     */
    public void setSearchViewVisible(boolean searchViewVisible) {
        this.searchViewVisible = searchViewVisible;
    }

    /**
     * Fill in the header that the host shows in its app bar.
     *
     * @param view The header view, or {@code null} if the host has none.
     */
    public void setupHeader(@Nullable View view) {
    }

    /**
     * @return The activity hosting this fragment, or {@code null} if it is not attached.
     */
    public @Nullable FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * @return The context of the host, or {@code null} if this fragment is not attached.
     */
    public @Nullable Context getHostContext() {
        return getContext();
    }

    /**
     * Register a callback for the result of an activity that this fragment starts.
     *
     * @param requestCode The request code of the activity, below 65536.
     * @param contract The contract that makes the intent and reads the result.
     * @param callback The callback for the result.
     * @param <I> The input type of the contract.
     * @param <O> The result type of the contract.
     *
     * @return The launcher that starts the activity.
     */
    public <I, O> ActivityResultLauncher<I> registerForResult(final int requestCode,
            @NonNull final ActivityResultContract<I, O> contract,
            @NonNull ActivityResultCallback<O> callback) {
        results.put(requestCode, new Object[] { contract, callback });
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, @Nullable ActivityOptionsCompat options) {
                startActivityForResult(contract.createIntent(requireContext(), input),
                        requestCode, options != null ? options.toBundle() : null);
            }

            @Override
            public void unregister() {
                results.remove(requestCode);
            }

            @NonNull
            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object[] result = results.get(requestCode);
        if (result != null) {
            ((ActivityResultCallback<Object>) result[1]).onActivityResult(
                    ((ActivityResultContract<?, ?>) result[0]).parseResult(resultCode, data));
        }
    }

    /**
     * Set the result of the host activity.
     *
     * @param resultCode The result code.
     * @param data The result data.
     * @param finish {@code true} to finish the host afterwards.
     */
    public void setResult(int resultCode, @Nullable Intent data, boolean finish) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            if (finish) {
                finishActivity();
            }
        }
    }

    /**
     * Finish the host activity, with its transition if it has one.
     */
    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.supportFinishAfterTransition();
        }
    }

    /**
     * Find the view that a shared element transition of the host returns to.
     *
     * @param position The position of the item that the transition started from.
     * @param typePosition The position of the item within its type.
     * @param key The transition name.
     * @param id The id of the view within the item.
     *
     * @return The view, or {@code null} if this fragment has none.
     */
    public @Nullable View getTransitionView(int position, int typePosition, String key, int id) {
        return null;
    }
}
