/*
 * Stand-in for the maker's dynamic support library: its popup menu, a list of actions shown at a
 * view.
 */
package popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

import app.listeners.MultiItemClickListener;

/**
 * Popup with a list of actions.
 */
public class PopupMenuBuilder {

    public View anchor;
    public int[] icons;
    public CharSequence[] titles;

    /**
     * Per item, {@code true} to tint its icon.
     */
    public boolean[] tints;

    /**
     * The title above the items, or {@code null}.
     */
    public CharSequence headerTitle;

    /**
     * 0 for a list of actions.
     */
    public int viewType;

    /**
     * Called with the position of the chosen item.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The popup, once built.
     */
    public ListPopupWindow popupWindow;

    public PopupMenuBuilder(@NonNull View anchor, @Nullable int[] icons,
            @NonNull CharSequence[] titles, @Nullable boolean[] tints,
            @Nullable AdapterView.OnItemClickListener onItemClickListener) {
        this.anchor = anchor;
        this.icons = icons;
        this.titles = titles;
        this.tints = tints;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Make the popup.
     */
    public PopupMenuBuilder build() {
        popupWindow = new ListPopupWindow(anchor.getContext());
        popupWindow.setAnchorView(anchor);
        popupWindow.setAdapter(new ArrayAdapter<>(anchor.getContext(),
                android.R.layout.simple_list_item_1, titles));
        if (headerTitle != null) {
            TextView header = new TextView(anchor.getContext());
            header.setText(headerTitle);
            popupWindow.setPromptView(header);
        }
        popupWindow.setOnItemClickListener(new MultiItemClickListener(2, this));
        popupWindow.setModal(true);
        return this;
    }

    /**
     * Show the popup.
     */
    public void show() {
        popupWindow.show();
    }

    /**
     * Close the popup.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
