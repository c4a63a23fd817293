/*
 * Binder proxy for the signal interface that only passes its binder and descriptor to
 * BinderProxyBase.
 */
package ads.client;

import android.os.IBinder;

public final class SignalServiceProxy extends BinderProxyBase implements SignalServiceInterface {
  public SignalServiceProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
  }
}
