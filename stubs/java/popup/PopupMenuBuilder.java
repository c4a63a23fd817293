/*
 * Stand-in for the maker's dynamic support library: its popup menu, a list of items shown at a
 * view, each with an icon, a title and a subtitle; the selected item is checked.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calranix.android.dynamic.support.R;

import app.listeners.MultiItemClickListener;

/**
 * Popup with a list of items.
 */
public class PopupMenuBuilder {

    public View anchor;
    public Drawable[] icons;
    public CharSequence[] titles;

    /**
     * Per item, the text under its title, or {@code null}.
     */
    public CharSequence[] subtitles;

    /**
     * Per item, {@code true} to tint its icon.
     */
    public boolean[] tints;

    /**
     * Per item, {@code true} if it opens more items.
     */
    public boolean[] submenus;

    /**
     * The checked item, or -1.
     */
    public int selectedPosition = -1;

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
    public PopupWindow popupWindow;

    /**
     * @param anchor The view to show the popup at; the caller sets the items.
     */
    public PopupMenuBuilder(@NonNull View anchor) {
        this.anchor = anchor;
    }

    public PopupMenuBuilder(@NonNull View anchor, @Nullable int[] icons,
            @NonNull CharSequence[] titles, @Nullable boolean[] tints,
            @Nullable AdapterView.OnItemClickListener onItemClickListener) {
        this(anchor);
        if (icons != null) {
            this.icons = new Drawable[icons.length];
            for (int i = 0; i < icons.length; i++) {
                this.icons[i] = icons[i] != 0
                        ? ContextCompat.getDrawable(anchor.getContext(), icons[i]) : null;
            }
        }
        this.titles = titles;
        this.tints = tints;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Make the popup.
     */
    public PopupMenuBuilder build() {
        final Context context = anchor.getContext();
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (headerTitle != null) {
            TextView header = new TextView(context);
            header.setText(headerTitle);
            header.setPadding(padding, padding, padding, 0);
            content.addView(header);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_1, titles) {
            @Override
            public @NonNull View getView(int position, @Nullable View convertView,
                    @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                CharSequence subtitle = subtitles != null ? subtitles[position] : null;
                view.setText(TextUtils.isEmpty(subtitle) ? titles[position]
                        : TextUtils.concat(titles[position], "\n", subtitle));
                Drawable icon = icons != null && icons[position] != null
                        ? icons[position].mutate() : null;
                if (icon != null && tints != null && tints[position]) {
                    icon = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(icon, view.getCurrentTextColor());
                }
                Drawable check = null;
                if (position == selectedPosition) {
                    check = DrawableCompat.wrap(ContextCompat.getDrawable(context,
                            R.drawable.ads_ic_check).mutate());
                    DrawableCompat.setTint(check, view.getCurrentTextColor());
                }
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, check, null);
                view.setCompoundDrawablePadding(padding);
                return view;
            }
        });
        list.setOnItemClickListener(new MultiItemClickListener(2, this));
        content.addView(list);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFAFAFA));
        popupWindow.setElevation(padding);
        return this;
    }

    /**
     * Show the popup.
     */
    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Close the popup.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
