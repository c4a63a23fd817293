/*
 * Stand-in for the maker's dynamic support library: its theme dialog, which previews a shared
 * theme and offers to copy it or, for an import, to apply it as the app, day or night theme.
 */
package com.calranix.android.dynamic.support.theme.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.theme.base.DynamicThemePreference;

import alert.AlertDialogBuilder;

/**
 * A dialog showing a theme with its actions.
 */
public class DynamicThemeDialog extends DynamicDialogFragment {

    /**
     * Type of the dialog that imports a theme.
     */
    public static final int TYPE_IMPORT = -2;

    /**
     * Listener of the actions of the dialog.
     */
    public interface OnThemeActionListener {

        /**
         * Called to copy the theme.
         */
        void onCopyTheme();

        /**
         * Called to apply the theme.
         *
         * @param themeType -4 the app theme, 2 the day theme or 3 the night theme.
         */
        void onImportTheme(int themeType);
    }

    private int type;
    private CharSequence sharedText;
    private DynamicAppTheme dynamicTheme;
    private OnThemeActionListener listener;

    public static DynamicThemeDialog newInstance() {
        return new DynamicThemeDialog();
    }

    /**
     * @param type {@link #TYPE_IMPORT} to offer the import actions.
     */
    public DynamicThemeDialog setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * @param sharedText The text shown for where the theme comes from.
     */
    public DynamicThemeDialog setSharedText(@Nullable CharSequence sharedText) {
        this.sharedText = sharedText;
        return this;
    }

    /**
     * @param dynamicTheme The theme to be previewed, or {@code null} for none.
     */
    public DynamicThemeDialog setDynamicTheme(@Nullable DynamicAppTheme dynamicTheme) {
        this.dynamicTheme = dynamicTheme;
        return this;
    }

    public DynamicThemeDialog setOnThemeActionListener(@Nullable OnThemeActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(builder.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        if (dynamicTheme != null) {
            DynamicThemePreference.ThemePreview preview =
                    new DynamicThemePreference.ThemePreview(builder.getContext());
            preview.setDynamicTheme(dynamicTheme);
            view.addView(preview);
        }
        if (type == TYPE_IMPORT) {
            addAction(view, R.string.ads_theme_import_app, -4);
            addAction(view, R.string.ads_theme_import_day, 2);
            addAction(view, R.string.ads_theme_import_night, 3);
        }
        return builder.setTitle(R.string.ads_theme).setMessage(sharedText).setView(view)
                .setPositiveButton(R.string.ads_theme_copy, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCopyTheme();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
    }

    private void addAction(LinearLayout view, int text, final int themeType) {
        Button button = new Button(view.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onImportTheme(themeType);
                }
            }
        });
        view.addView(button);
    }
}
