/*
 * Stand-in for the maker's dynamic support library: its color dialog, which shows a color picker
 * and reports the color chosen in it.
 */
package options;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import alert.AlertDialogBuilder;
import app.colors.ColorListener;
import app.listeners.DialogShowListener;
import app.listeners.MultiDialogClickListener;
import picker.ColorPicker;

/**
 * Dialog to choose a color; its neutral button switches between the preset and custom colors.
 */
public class OptionsDialog extends DynamicDialogFragment {

    /**
     * The title, the colors to offer ({@code null} for the library's palette), the color chosen
     * now and the listener of the chosen color.
     */
    public CharSequence title;
    public Integer[] colors;
    public int color;
    public ColorListener listener;

    /**
     * The picker of the dialog, which also tells its type.
     */
    public ColorPicker colorPicker;
    public ColorPicker typeView;

    /**
     * The type shown: 0 preset colors, 1 custom color.
     */
    public int selectedType;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        colorPicker = new ColorPicker(requireContext());
        typeView = colorPicker;
        colorPicker.setColors(colors);
        colorPicker.listener = listener;
        colorPicker.selectColor(savedInstanceState != null
                ? savedInstanceState.getInt("ads_state_picker_color") : color, false);
        if (savedInstanceState != null) {
            selectedType = savedInstanceState.getInt("ads_state_picker_type");
        }
        onShowListener = new DialogShowListener(this, savedInstanceState, 2);
        return builder.setTitle(title).setView(colorPicker)
                .setPositiveButton(R.string.ads_select, new MultiDialogClickListener(3, this))
                .setNegativeButton(R.string.ads_cancel, null)
                .setNeutralButton(getString(R.string.ads_color_custom), null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ads_state_picker_color", colorPicker.getSelectedColor());
        outState.putInt("ads_state_picker_type", selectedType);
    }

    /**
     * @param type 0 to show the preset colors, 1 the custom color.
     */
    public void selectType(int type) {
        selectedType = type;
        colorPicker.setType(type);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setText(
                type == 0 ? R.string.ads_color_custom : R.string.ads_color_presets);
    }
}
