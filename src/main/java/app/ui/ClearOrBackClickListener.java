/*
 * Click listener whose mode selects the action: mode 0 empties the host's search field, and any
 * other value calls the host's onBackPressed.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public final class ClearOrBackClickListener implements View.OnClickListener {

    public final int mode;
    public final AdHost owner;

    public ClearOrBackClickListener(AdHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditText searchBox = owner.mSearchViewEditText;
                // When the host has no search field, mode 0 does nothing.
                if (searchBox != null) {
                    searchBox.getText().clear();
                    return;
                }
                return;
            default:
                owner.onBackPressed();
                return;
        }
    }
}
