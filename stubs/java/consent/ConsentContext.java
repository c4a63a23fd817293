/*
 * Stand-in for the consent SDK (User Messaging Platform): the application that a form's parts use.
 */
package consent;

import android.app.Application;

/**
 * The application of a form's parts.
 */
public class ConsentContext {

    /**
     * The application.
     */
    public final Application application;

    /**
     * @param application The application.
     */
    public ConsentContext(Application application) {
        this.application = application;
    }
}
