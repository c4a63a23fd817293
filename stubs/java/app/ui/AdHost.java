/*
 * Stand-in for the maker's dynamic support library: its base activity, an AppCompat activity
 * in the app's locale.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.R;

/**
 * Base activity of the app's screens.
 */
public abstract class AdHost extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DynamicApplication.createLocaleContext(base,
                ((DynamicApplication) base.getApplicationContext()).b()));
    }

    /**
     * The position of the list item and of the nested item that a shared element transition
     * started from, to find its view again on the way back.
     */
    public int sharedElementPosition;
    public int sharedElementTypePosition;

    /**
     * The header shown in the app bar, or {@code null}.
     */
    private View appbarView;

    /**
     * Show a header in the app bar, in the frame {@code ads_app_bar_header} of the content.
     *
     * @param view The header, or {@code null} to remove it.
     * @param animate {@code true} on the first creation of the screen, when it may animate in.
     */
    public void setAppbarView(@Nullable View view, boolean animate) {
        appbarView = view;
        ViewGroup frame = findViewById(R.id.ads_app_bar_header);
        if (frame != null) {
            frame.removeAllViews();
            if (view != null) {
                frame.addView(view);
            }
        }
    }

    /**
     * @return The header shown in the app bar, or {@code null}.
     */
    public @Nullable View getAppbarView() {
        return appbarView;
    }
}
