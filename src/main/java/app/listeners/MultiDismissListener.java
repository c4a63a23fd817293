/*
 * Popup dismiss handler whose action depends on a kind set at construction. Kind 0 refreshes the
 * item view of the EventsRefreshListener behind a MultiClickListener, and other kinds cancel a
 * color grid's pending task.
 */
package app.listeners;

import android.widget.PopupWindow;

import palette.ColorGridDialog;

public final class MultiDismissListener implements PopupWindow.OnDismissListener {

    public final int kind;

    public final Object data;

    public MultiDismissListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                MultiClickListener multiClickListener = (MultiClickListener) this.data;

                if (((EventsRefreshListener) multiClickListener.target).itemView != null) {
                    ((EventsRefreshListener) multiClickListener.target).itemView.update();
                }
                break;
            default:
                ColorGridDialog colorGridDialog = (ColorGridDialog) this.data;
                if (colorGridDialog.asyncTask != null) {
                    try {
                        // Any exception from cancelling is ignored, so closing the popup cannot
                        // fail because of it.
                        colorGridDialog.asyncTask.cancel(true);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
