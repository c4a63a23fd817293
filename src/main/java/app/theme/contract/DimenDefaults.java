package app.theme.contract;

import com.google.android.gms.internal.play_billing.w1_2;

/**
 * Default dimensions used across the app.
 */
public @interface DimenDefaults {

    /**
     * One dp unit converted to pixels.
     */
    int dpUnit = w1_2.i(1.0F);
}
