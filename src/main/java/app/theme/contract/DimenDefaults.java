package app.theme.contract;

import com.google.android.gms.internal.play_billing.FileUtils;

/**
 * Default dimensions used across the app.
 */
public @interface DimenDefaults {

    /**
     * One dp unit converted to pixels.
     */
    int dpUnit = FileUtils.dp(1.0F);
}
