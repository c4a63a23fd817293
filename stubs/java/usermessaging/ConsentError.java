/*
 * Stand-in for the consent SDK (User Messaging Platform): an error, which it logs.
 */
package usermessaging;

import android.util.Log;

/**
 * An error of the consent SDK.
 */
public class ConsentError {

    private final String message;
    private final int code;

    /**
     * @param message The message.
     * @param code The error code.
     */
    public ConsentError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Report the error as a form error.
     */
    public void toFormError() {
        Log.w("UserMessagingPlatform", code + ": " + message);
    }
}
