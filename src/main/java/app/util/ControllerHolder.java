package app.util;

import android.content.Context;

import com.calranix.calendar.controller.NotificationController;

/**
 * A Holder class that contains the singleton instance of ControllerHolder. This
 * property of the code ensures that the instance will not be constructored until
 * the class is accessed by the function.
 */
public final class ControllerHolder {

    // This is the single instance of ControllerHolder that the rest of the
    // program will access.
    public static final ControllerHolder INSTANCE = new ControllerHolder();

    /**
     * Stays null until the first getManager call creates it.
     */
    public NotificationController manager;

    /**
     * Constructor for ControllerHolder. Handles the construction of
     * this object.
     */
    public ControllerHolder() {
        manager = null;
    }

    /**
     * Getter to get the controller. This function will automatically create a new
     * controller, if none currently exists. <b>Note:</b> Only one is created at a
     * time!
     *
     * @param context The application context.
     * @return {@link NotificationController}
     */
    public static NotificationController getManager(Context context) {
        // Locking on INSTANCE makes concurrent first calls create only one controller.
        synchronized (INSTANCE) {
            if (INSTANCE.manager == null) {
                // The application context is preferred when it exists; otherwise the given context
                // is used as it is.
                Context appContext = context.getApplicationContext() != null
                        ? context.getApplicationContext()
                        : context;
                NotificationController controller = new NotificationController();
                controller.context = appContext;
                INSTANCE.manager = controller;
            }
            // Later calls return the existing controller and ignore the context passed in.
            return INSTANCE.manager;
        }
    }
}
