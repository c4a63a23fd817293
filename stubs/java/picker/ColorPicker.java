/*
 * Stand-in for the maker's dynamic support library: its color picker, with a grid of preset and
 * recent colors and a custom color entered as hex with a preview.
 */
package picker;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.picker.color.view.DynamicColorView;

import java.util.ArrayList;
import java.util.List;

import app.colors.ColorListener;
import app.listeners.MultiTextWatcher;
import prefs.PreferenceManager;

/**
 * A color picker: type 0 shows the preset and recent colors, type 1 the custom color.
 */
public class ColorPicker extends LinearLayout {

    /**
     * {@code true} while the picker sets the hex text itself.
     */
    public boolean updating;

    /**
     * The color shown in the picker.
     */
    public int currentColor;

    /**
     * The color chosen in the picker.
     */
    private int selectedColor;

    /**
     * The preview of the custom color and its hex text, without "#".
     */
    public final DynamicColorView previewView;
    public final EditText hexEditText;

    /**
     * Called with the color chosen once the picker's dialog confirms it.
     */
    public ColorListener listener;

    /**
     * The recent colors, newest first, and the ones stored last.
     */
    public List<Integer> recentColors;
    public Integer[] recentArray;

    /**
     * {@code true} if the colors may be translucent.
     */
    public boolean alphaEnabled;

    private Integer[] colors;
    private final GridLayout presetsView;
    private final View customView;
    private final List<DynamicColorView> swatches = new ArrayList<>();
    private final int size;

    public ColorPicker(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setPadding(size / 2, size / 4, size / 2, 0);
        presetsView = new GridLayout(context);
        presetsView.setColumnCount(5);
        addView(presetsView);

        LinearLayout custom = new LinearLayout(context);
        previewView = new DynamicColorView(context);
        custom.addView(previewView, new LayoutParams(size, size));
        hexEditText = new EditText(context);
        hexEditText.setId(R.id.ads_color_picker_hex);
        hexEditText.setSingleLine(true);
        hexEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        hexEditText.addTextChangedListener(new MultiTextWatcher(2, this));
        custom.addView(hexEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        customView = custom;
        addView(customView);
        setColors(null);
    }

    /**
     * @param colors The preset colors, or {@code null} for the library's palette.
     */
    public void setColors(@Nullable Integer[] colors) {
        if (colors == null) {
            int[] palette = getResources().getIntArray(R.array.ads_colors);
            colors = new Integer[palette.length];
            for (int i = 0; i < palette.length; i++) {
                colors[i] = palette[i];
            }
        }
        this.colors = colors;
        refresh();
    }

    /**
     * Show the preset colors and the recent ones stored since.
     */
    public void refresh() {
        recentArray = loadRecentColors();
        List<Integer> shown = new ArrayList<>();
        for (Integer color : colors) {
            if (!shown.contains(color)) {
                shown.add(color);
            }
        }
        for (int i = 0; recentArray != null && i < recentArray.length; i++) {
            if (!shown.contains(recentArray[i])) {
                shown.add(recentArray[i]);
            }
        }
        presetsView.removeAllViews();
        swatches.clear();
        for (int color : shown) {
            final DynamicColorView colorView = new DynamicColorView(getContext());
            colorView.setColor(color);
            colorView.setOnClickListener(v -> selectColor(colorView.getColor(), false));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            presetsView.addView(colorView, params);
            swatches.add(colorView);
        }
        updateControls(this, selectedColor);
    }

    /**
     * @return The recent colors stored by the picker's dialog, or {@code null} if none.
     */
    public @Nullable Integer[] loadRecentColors() {
        String recents = PreferenceManager.getInstance().loadString(null, alphaEnabled
                ? "ads_pref_color_picker_recents_alpha" : "ads_pref_color_picker_recents", null);
        if (recents == null) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        for (String color : recents.split(",")) {
            if (!color.isEmpty()) {
                colors.add(Integer.valueOf(color));
            }
        }
        return colors.toArray(new Integer[0]);
    }

    /**
     * @return 0 if the chosen color is one of the shown ones, else 1 (custom).
     */
    public int getType() {
        for (DynamicColorView swatch : swatches) {
            if (swatch.getColor() == selectedColor) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * @param type 0 to show the preset and recent colors, 1 the custom color.
     */
    public void setType(int type) {
        presetsView.setVisibility(type == 0 ? VISIBLE : GONE);
        customView.setVisibility(type == 0 ? GONE : VISIBLE);
    }

    /**
     * Choose a color.
     *
     * @param color The color.
     * @param fromText {@code true} if it comes from the hex text, which is then left as it is.
     */
    public void selectColor(int color, boolean fromText) {
        selectedColor = color;
        if (!fromText) {
            currentColor = color;
            updating = true;
            hexEditText.setText(alphaEnabled ? String.format("%08X", color)
                    : String.format("%06X", color & 0xFFFFFF));
            updating = false;
            updateControls(this, color);
            updateViews(this, color);
        }
    }

    /**
     * @return The color chosen in the picker.
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Mark the swatch of a color as selected.
     */
    public static void updateControls(@NonNull ColorPicker picker, int color) {
        for (DynamicColorView swatch : picker.swatches) {
            swatch.setSelected(swatch.getColor() == color);
        }
    }

    /**
     * Show a color in the preview.
     */
    public static void updateViews(@NonNull ColorPicker picker, int color) {
        picker.previewView.setColor(color);
    }
}
