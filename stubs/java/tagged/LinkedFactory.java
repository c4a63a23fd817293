/*
 * Stand-in for the consent SDK (User Messaging Platform): a factory that links a form to its
 * presenter.
 */
package tagged;

import inject.FormFactory;

import usermessaging.Provider;

/**
 * Links a form to its presenter.
 */
public class LinkedFactory {

    /**
     * @param formProvider The provider of the form.
     * @param kind The part to build.
     * @param presenterFactory The factory of the presenter.
     */
    public LinkedFactory(Provider formProvider, int kind, FormFactory presenterFactory) {
    }
}
