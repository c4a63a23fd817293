/*
 * Stand-in for the consent SDK (User Messaging Platform): the parameters of a consent info
 * request.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Parameters of a consent info request.
 */
public class a_2 {

    /**
     * {@code true} if the user is under the age of consent.
     */
    public boolean a;
}
