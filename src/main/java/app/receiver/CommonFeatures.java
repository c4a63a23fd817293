/*
 * Holds one shared Feature instance and an array containing only that instance.
 */
package app.receiver;

import com.google.android.gms.common.Feature;

/**
 * Feature marker set.
 */
public abstract class CommonFeatures {
    public static final Feature feature = new Feature();
    public static final Feature[] features = {
            feature
    };
}
