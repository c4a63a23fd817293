/*
 * Stand-in for the consent SDK (User Messaging Platform): the loader of the consent form. There is
 * no form: its reference stays empty.
 */
package usermessaging;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Loader of the consent form.
 */
public class FormLoader {

    /**
     * The form that can be built, always empty here.
     */
    public final AtomicReference<FormResource> formReference = new AtomicReference<>();

    /**
     * Would provide the form's parts; never asked, as there is no form.
     */
    public Provider factoryProvider;
}
