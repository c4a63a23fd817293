/*
 * Stand-in for the maker's dynamic support library: its presets view, which shows the theme
 * presets of the theme app (its content provider) in previews; a click on one hands it to the
 * listener (also under the older build's names). Without the theme app there are no presets
 * and the view hides itself.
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
import app.theme.contract.ThemeSource;
import capture.CapturableView;
import listener.ThemeListener;

/**
 * A row of theme presets.
 *
 * @param <T> The type of the themes.
 */
public class DynamicPresetsView<T> extends HorizontalScrollView {

    /**
     * The listener of the presets under the older build's names.
     *
     * @param <T> The type of the themes.
     */
    public interface PresetsListener<T> {

        /**
         * @param theme A preset as text.
         *
         * @return The theme of the preset, or {@code null} if it is not valid.
         */
        @Nullable T a(String theme);

        /**
         * @param view The preset that was picked.
         * @param theme The theme of the preset as text.
         * @param preview The preview of the preset.
         */
        void a(View view, String theme, CapturableView<T> preview);

        /**
         * @param permissions The permissions needed to read the presets.
         */
        void a(String[] permissions);
    }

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
    public void loadPresets(@NonNull Fragment owner, @LayoutRes int itemLayout,
            @NonNull ThemeListener listener) {
        show(itemLayout, listener, null);
    }

    /**
     * Show the presets, with the listener under the older build's names.
     *
     * @see #loadPresets(Fragment, int, ThemeListener)
     */
    public void loadPresets(@NonNull Fragment owner, @LayoutRes int itemLayout,
            @NonNull final PresetsListener<T> listener) {
        show(itemLayout, new ThemeListener() {
            @Override
            public ThemeSource parseTheme(String theme) {
                return (ThemeSource) listener.a(theme);
            }

            /**
             * Not asked: {@link #show(int, ThemeListener, PresetsListener)} hands a picked preset
             * to the older listener, with its text.
             */
            @Override
            public void onExportTheme(CapturableView preview) {
            }

            @Override
            public void requestPermissions(String[] permissions) {
                listener.a(permissions);
            }
        }, listener);
    }

    /**
     * @param presetsListener The listener under the older build's names that takes a picked
     *                        preset, or {@code null} to hand it to the listener.
     */
    @SuppressWarnings("unchecked")
    private void show(@LayoutRes int itemLayout, @NonNull ThemeListener listener,
            @Nullable PresetsListener<T> presetsListener) {
        presets.removeAllViews();
        try (Cursor cursor = getContext().getContentResolver().query(
                ThemePresetsContract.PRESETS_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String text = cursor.getString(0);
                Object theme = listener.parseTheme(text);
                if (theme == null) {
                    continue;
                }
                View item = LayoutInflater.from(getContext()).inflate(itemLayout, presets, false);
                CapturableView preview = (CapturableView) ((android.view.ViewGroup) item)
                        .getChildAt(0);
                preview.setDynamicTheme(theme);
                item.setOnClickListener(v -> {
                    if (presetsListener != null) {
                        presetsListener.a(v, text, preview);
                    } else {
                        listener.onExportTheme(preview);
                    }
                });
                presets.addView(item);
            }
        } catch (SecurityException e) {
            listener.requestPermissions(ThemePresetsContract.READ_THEME);
        }
        setVisibility(presets.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
