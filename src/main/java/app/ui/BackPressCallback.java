/*
 * Back-press callback that forwards presses to the host's onBackPressed; both branches of the mode
 * switch make the same call.
 */
package app.ui;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {

    public final int mode;
    public final AdHost owner;

    public BackPressCallback(AdHost owner, int mode) {
        // Starts disabled, so it handles presses only after it is enabled.
        super(false);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (mode) {
            case 0:
                owner.onBackPressed();
                return;
            default:
                owner.onBackPressed();
                return;
        }
    }
}
