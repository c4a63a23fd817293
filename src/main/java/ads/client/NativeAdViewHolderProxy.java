/*
 * Client-side proxy that sends native ad view holder calls across a binder under a fixed delegate
 * descriptor, using one transaction code per method.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.wrapper.ObjectWrapper;

public final class NativeAdViewHolderProxy extends BinderProxyBase implements NativeAdViewHolderDelegate {
  public NativeAdViewHolderProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
  }

  /**
   * Codes 3, 1 and 2 used in this class must match the cases in
   * NativeAdViewHolderStub.dispatchTransaction, which reads each wrapper back as a strong binder.
   */
  @Override
  public final void setAdditionalObject(ObjectWrapper wrapper) {
    Parcel data = this.obtainParcel();
    ParcelUtil.writeInterface(data, wrapper);
    this.transact(data, 3);
  }

  @Override
  public final void setNativeAd(ObjectWrapper wrapper) {
    Parcel data = this.obtainParcel();
    ParcelUtil.writeInterface(data, wrapper);
    this.transact(data, 1);
  }

  @Override
  public final void unregisterNativeAd() {
    Parcel data = this.obtainParcel();
    this.transact(data, 2);
  }
}
