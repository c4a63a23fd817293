/*
 * Stand-in for the maker's dynamic support library: its presets view, which shows the theme
 * presets of the theme app (its content provider) in previews; a click on one hands it to the
 * listener. Without the theme app there are no presets and the view hides itself.
 */
package com.calranix.android.dynamic.support.theme.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.theme.contract.ThemePresetsContract;
import capture.CapturableView;
import listener.ThemeListener;

/**
 * A row of theme presets.
 */
public class DynamicPresetsView extends HorizontalScrollView {

    private final LinearLayout presets;

    public DynamicPresetsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presets = new LinearLayout(context);
        addView(presets);
    }

    /**
     * Show the presets, each in the layout, whose first child is a preview.
     *
     * @param owner The fragment showing the presets.
     * @param itemLayout The layout of a preset.
     * @param listener The listener that reads and takes the presets.
     */
    @SuppressWarnings("unchecked")
    public void l(@NonNull Fragment owner, @LayoutRes int itemLayout,
            @NonNull ThemeListener listener) {
        presets.removeAllViews();
        try (Cursor cursor = getContext().getContentResolver().query(
                ThemePresetsContract.PRESETS_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Object theme = listener.parseTheme(cursor.getString(0));
                if (theme == null) {
                    continue;
                }
                View item = LayoutInflater.from(getContext()).inflate(itemLayout, presets, false);
                CapturableView preview = (CapturableView) ((android.view.ViewGroup) item)
                        .getChildAt(0);
                preview.setDynamicTheme(theme);
                item.setOnClickListener(v -> listener.onExportTheme(preview));
                presets.addView(item);
            }
        } catch (SecurityException e) {
            listener.requestPermissions(ThemePresetsContract.READ_THEME);
        }
        setVisibility(presets.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
