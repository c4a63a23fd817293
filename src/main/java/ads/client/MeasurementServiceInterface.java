/*
 * Binder interface type that adds no methods to IInterface.
 */
package ads.client;

import android.os.IInterface;

public interface MeasurementServiceInterface extends IInterface {
}
