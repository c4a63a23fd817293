/*
 * Stand-in for the maker's dynamic support library: its color popup, a grid of color swatches
 * shown at a view, with a button that opens the full color picker.
 */
package palette;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.picker.color.view.DynamicColorView;
import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;

import java.util.ArrayList;
import java.util.List;

import app.calendar.ui.WidgetPreviewClickListener;
import app.colors.ColorListener;
import app.colors.ColorPalette;
import app.listeners.MultiClickListener;
import app.listeners.MultiDismissListener;
import common.CommonUtils;

/**
 * Popup with a grid of colors to choose from.
 */
public class ColorGridDialog {

    /**
     * Called with the chosen color.
     */
    public ColorListener colorListener;

    /**
     * The task that still fills the grid, or {@code null}; this grid is filled at once.
     */
    public AsyncTask<?, ?, ?> asyncTask;

    /**
     * The popup window, cancelled with its task when it is dismissed.
     */
    public final PopupWindow popupWindow;

    private final View anchor;

    /**
     * @param preference The color row the colors are chosen for.
     * @param anchor The view to show the popup at.
     * @param title The title of the popup.
     * @param colors The colors to offer.
     * @param defaultColor The default color, offered first.
     * @param previousColor The color as the row shows it, offered with the color chosen last in
     *                      a picker when they are none of the others.
     * @param color The color selected now.
     * @param colorListener Called with the chosen color.
     */
    public ColorGridDialog(@NonNull DynamicColorPreference preference, @NonNull View anchor,
            @Nullable CharSequence title, @NonNull Integer[] colors, int defaultColor,
            int previousColor, int color, @Nullable ColorListener colorListener) {
        this.anchor = anchor;
        this.colorListener = colorListener;
        Context context = anchor.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);

        List<Integer> offered = new ArrayList<>();
        offered.add(defaultColor);
        for (Integer entry : colors) {
            if (!offered.contains(entry)) {
                offered.add(entry);
            }
        }
        for (Integer entry : new Integer[] { previousColor, CommonUtils.getLastColor() }) {
            if (entry != null && !offered.contains(entry)) {
                offered.add(entry);
            }
        }
        LinearLayout row = null;
        for (int entry : offered) {
            if (row == null || row.getChildCount() == 5) {
                row = new LinearLayout(context);
                content.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            DynamicColorView colorView = new DynamicColorView(context);
            colorView.setColor(entry);
            colorView.setSelected(entry == color);
            colorView.setOnClickListener(new MultiClickListener(this, 2, colorView));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    colorView.getMinimumWidth(), colorView.getMinimumHeight());
            params.setMargins(padding / 3, padding / 3, padding / 3, padding / 3);
            row.addView(colorView, params);
        }

        final View.OnClickListener picker = new WidgetPreviewClickListener(preference, title,
                new ColorPalette(colors), color, colorListener);
        Button custom = new Button(context);
        custom.setId(R.id.ads_color_picker_custom);
        custom.setText(R.string.ads_color_custom);
        custom.setOnClickListener(v -> {
            dismiss();
            picker.onClick(v);
        });
        content.addView(custom, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFAFAFA));
        popupWindow.setElevation(padding);
        popupWindow.setOnDismissListener(new MultiDismissListener(1, this));
    }

    /**
     * Show the popup at its view.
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
