/*
 * Dialog button handler whose behavior depends on the kind passed at construction. Kinds 0 to 2 do
 * nothing, and any other kind asks the shared calendar controller to refresh.
 */
package app.listeners;

import android.content.DialogInterface;

import com.calranix.calendar.controller.CalendarController;

public final class AppDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public AppDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                CalendarController.getInstance().refresh(true);
                break;
        }
    }
}
