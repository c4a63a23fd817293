/*
 * Stand-in for the maker's dynamic support library: its theme preview view, which shows a theme
 * and has an action view that a screen transition starts from.
 */
package capture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view that previews a theme.
 *
 * @param <T> The type of the theme.
 */
public abstract class CapturableView<T> extends FrameLayout {

    private T dynamicTheme;

    public CapturableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T getDynamicTheme() {
        return dynamicTheme;
    }

    /**
     * @param dynamicTheme The theme to be shown.
     */
    public void setDynamicTheme(T dynamicTheme) {
        this.dynamicTheme = dynamicTheme;
        onUpdate();
    }

    /**
     * @return The view that a transition from this preview starts from.
     */
    public abstract ImageView getActionView();

    /**
     * Show the current theme.
     */
    protected abstract void onUpdate();
}
