/*
 * Stand-in for Google Mobile Ads: the settings that apply to every ad request.
 */
package com.google.android.gms.ads;

/**
 * Settings that apply to every ad request.
 */
public class RequestConfiguration {

    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder builder) {
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        maxAdContentRating = builder.maxAdContentRating;
    }

    /**
     * @return A builder with these settings.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        builder.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        builder.maxAdContentRating = maxAdContentRating;
        return builder;
    }

    /**
     * Builder of the settings.
     */
    public static class Builder {

        private int tagForChildDirectedTreatment = -1;
        private int tagForUnderAgeOfConsent = -1;
        private String maxAdContentRating = "";

        /**
         * @param tag -1 unset, 0 no, 1 yes.
         *
         * @return This builder.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        /**
         * @param tag -1 unset, 0 no, 1 yes.
         *
         * @return This builder.
         */
        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        /**
         * @param rating The highest content rating.
         *
         * @return This builder.
         */
        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        /**
         * @return The settings.
         */
        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
