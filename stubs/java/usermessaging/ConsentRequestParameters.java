/*
 * Stand-in for the consent SDK (User Messaging Platform): the parameters of a consent info
 * request.
 */
package usermessaging;

/**
 * Parameters of a consent info request.
 */
public class ConsentRequestParameters {

    /**
     * {@code true} if the user is under the age of consent.
     */
    public boolean tagForUnderAgeOfConsent;
}
