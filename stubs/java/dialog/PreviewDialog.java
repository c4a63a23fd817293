/*
 * Stand-in for the maker's dynamic support library: the dialog that chooses the size of a
 * preview's picture, by a slider or as given, and has the preview activity save it.
 */
package dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.e0_2;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;

import alert.AlertDialogBuilder;
import app.listeners.MultiDialogClickListener;
import app.listeners.RestoreShowListener;
import dialogs.DialogHost;

/**
 * Dialog to save a picture of a preview; its neutral button puts the slider back to its default.
 */
public class PreviewDialog extends DialogHost {

    /**
     * Holds in its field {@code d} the preview activity that saves the picture.
     */
    public e0_2 previewListener;

    /**
     * The slider of the size, or {@code null} to use {@link #value}.
     */
    public DynamicSliderPreference sliderPreference;

    /**
     * The size without a slider, in percent.
     */
    public int value = 100;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        if (sliderPreference != null) {
            builder.setView(sliderPreference)
                    .setNeutralButton(getString(R.string.ads_reset), null);
        }
        onShowListener = new RestoreShowListener(this, 2);
        return builder.setPositiveButton(R.string.ads_save, new MultiDialogClickListener(5, this))
                .setNegativeButton(R.string.ads_cancel, null);
    }

    @Override
    public void onNeutralAction() {
        sliderPreference.setValue(sliderPreference.getDefaultValue());
    }
}
