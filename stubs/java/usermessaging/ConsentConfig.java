/*
 * Stand-in for the consent SDK (User Messaging Platform): its component, which holds the consent
 * info and the form loader. This stand-in has no form, so the parts that would build one are
 * never set.
 */
package usermessaging;

import android.content.Context;

/**
 * The consent SDK's component, one for the app.
 */
public class ConsentConfig {

    private static ConsentConfig instance;

    /**
     * Provides the form loader.
     */
    public final Object formLoaderProvider;

    /**
     * Provides the consent info.
     */
    public final Object infoProvider;

    /**
     * Parts that would build a form; never set.
     */
    public Object contextHolder, handlerProvider, module, executorProvider, appProvider;

    private ConsentConfig(Context context) {
        ConsentInfo info = new ConsentInfo(context);
        infoProvider = (Provider) () -> info;
        formLoaderProvider = (Provider) () -> info.formHolder;
    }

    /**
     * @param context The context to get the application from.
     *
     * @return The component of the app.
     */
    public static synchronized ConsentConfig from(Context context) {
        if (instance == null) {
            instance = new ConsentConfig(context.getApplicationContext());
        }
        return instance;
    }
}
