/*
 * Shows the help content inside the settings frame and adds a search menu item that opens the
 * host's search bar. onViewCreated keeps the help view. Typing in the search field is handled by a
 * DelayedTextWatcher created with the value 2. The menu item only opens the search UI when the
 * host is an AdHost whose search is not active.
 */
package calendar.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;
import com.calranix.calendar.view.HelpView;

import app.attrs.ViewUtils2;
import app.input.KeyboardUtils;
import app.ui.AdHost;

/**
 * Fragment to show the help actions.
 */
public class HelpFragment extends CalendarSettingsFragment {

    /**
     * Help view for the help action.
     */
    public HelpView mHelpView;

    @Override
    public final TextWatcher createTextWatcher() {
        return new DelayedTextWatcher(this, 2);
    }

    @Override
    public final boolean isScrollable() {
        return true;
    }

    @Override
    public final boolean isAppbarEnabled() {
        return true;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHelpView = view.findViewById(R.id.help_view);
    }

    @Override
    public final void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ads_menu_search, menu);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.ads_menu_search) {
            // This check stops a second tap from reshowing the search root and keyboard while a
            // search is already open; hosts that are not an AdHost are ignored.
            if (getHostActivity() instanceof AdHost
                    && !((AdHost) getHostActivity()).isSearchActive()) {
                AdHost host = (AdHost) getHostActivity();
                ViewUtils2.setVisibility(View.VISIBLE, host.mSearchViewRoot);
                host.showSearch();
                KeyboardUtils.showKeyboard(host.mSearchViewEditText);
            }
        }

        return false;
    }
}
