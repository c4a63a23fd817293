/*
 * Binder proxy for the measurement interface that only passes its binder and descriptor to
 * BinderProxyBase.
 */
package ads.client;

import android.os.IBinder;

public final class MeasurementServiceProxy extends BinderProxyBase implements MeasurementServiceInterface {
  public MeasurementServiceProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
  }
}
