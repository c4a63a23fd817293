/*
 * Stand-in for Google Mobile Ads: an ad request.
 */
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class AdRequest {

    /**
     * Builder of an ad request.
     */
    public static class Builder {

        /**
         * @return The request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
