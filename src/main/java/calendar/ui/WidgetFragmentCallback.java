package calendar.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calranix.calendar.model.WidgetTheme;

import color.ColorProvider;

/**
 * Callbacks of the widget configuration, chosen by type: 3 the result of the calendar permission
 * request, which opens the calendar picker once granted; 4 background, 5 primary, 6 dark primary,
 * 0 accent, 1 primary text and 2 secondary text, the colors of the preview that a color row
 * shows while it follows the theme.
 */
public final class WidgetFragmentCallback
        implements ActivityResultCallback<ActivityResult>, ColorProvider {

    public final WidgetConfigFragment fragment;
    public final int type;

    public WidgetFragmentCallback(WidgetConfigFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.launchEditOrRequestPermission();
        }
    }

    /**
     * @return The colors of the preview, with those following the app taken from the app theme.
     */
    private WidgetTheme getTheme() {
        return new WidgetTheme(fragment.requireContext(), fragment.themePreview.getDynamicTheme());
    }

    @Override
    public int getThemeColor() {
        WidgetTheme theme = getTheme();
        switch (type) {
            case 4:
                return theme.getBackgroundColor();
            case 5:
            case 6:
                return theme.getPrimaryColor();
            case 0:
                return theme.getAccentColor();
            case 1:
                return theme.getTextPrimaryColor();
            default:
                return theme.getTextSecondaryColor();
        }
    }

    @Override
    public int getTintColor() {
        WidgetTheme theme = getTheme();
        switch (type) {
            case 4:
                return theme.getTintBackgroundColor();
            case 5:
            case 6:
                return theme.getTintPrimaryColor();
            case 0:
                return theme.getTintAccentColor();
            case 1:
                return theme.getTextPrimaryColorInverse();
            default:
                return theme.getTextSecondaryColorInverse();
        }
    }
}
