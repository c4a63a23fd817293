/*
 * Receiving side of the native ad view holder binder protocol. fromBinder picks either a local
 * object or a NativeAdViewHolderProxy. dispatchTransaction decodes codes 1 to 3 into the
 * subclass's setNativeAd, unregisterNativeAd and setAdditionalObject.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.wrapper.ContextWrapper2;
import ads.wrapper.ObjectWrapper;

public abstract class NativeAdViewHolderStub extends StubBase implements NativeAdViewHolderDelegate {
  public NativeAdViewHolderStub(String descriptor) {
    super(descriptor);
  }

  /**
   * Returns null for a null binder. If queryLocalInterface finds an object in this process that
   * implements the delegate, that object is used directly; otherwise calls go through a new
   * NativeAdViewHolderProxy.
   */
  public static NativeAdViewHolderDelegate fromBinder(IBinder binder) {
    if (binder == null) {
      return null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
      return (NativeAdViewHolderDelegate)(localInterface instanceof NativeAdViewHolderDelegate ? (NativeAdViewHolderDelegate)localInterface : new NativeAdViewHolderProxy(binder));
    }
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    ObjectWrapper wrapper;
    switch (code) {
      case 1:
        // The strong binder is wrapped by ContextWrapper2.asInterface, and checkFullyRead runs on
        // the payload before the delegate method is invoked.
        wrapper = ContextWrapper2.asInterface(data.readStrongBinder());
        ParcelUtil.checkFullyRead(data);
        this.setNativeAd(wrapper);
        break;
      case 2:
        this.unregisterNativeAd();
        break;
      case 3:
        wrapper = ContextWrapper2.asInterface(data.readStrongBinder());
        ParcelUtil.checkFullyRead(data);
        this.setAdditionalObject(wrapper);
        break;
      // Unknown codes return false without writing anything to reply.
      default:
        return false;
    }

    reply.writeNoException();
    return true;
  }
}
