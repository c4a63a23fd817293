/*
 * Binder proxy that passes its binder and descriptor to BinderProxyBase and adds nothing.
 */
package ads.client;

import android.os.IBinder;

public final class ConfigServiceProxy extends BinderProxyBase implements AdServiceInterfaceA {
  public ConfigServiceProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
  }
}
