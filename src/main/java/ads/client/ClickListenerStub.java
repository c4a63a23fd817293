/*
 * Decodes incoming binder transactions for the click listener and forwards them to the listener
 * held by the subclass.
 */
package ads.client;

import android.os.Parcel;

public abstract class ClickListenerStub extends StubBase {
  public ClickListenerStub(String descriptor) {
    super(descriptor);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    // Casts this to ClickListenerHolder, so a concrete subclass that is not one throws
    // ClassCastException here. Code 1 carries one string; code 2 carries no data.
    switch (code) {
      case 1:
        String clickString = data.readString();
        ParcelUtil.checkFullyRead(data);
        ((ClickListenerHolder)this).listener.onUnconfirmedClickReceived(clickString);
        break;
      case 2:
        ((ClickListenerHolder)this).listener.onUnconfirmedClickCancelled();
        break;
      default:
        return false;
    }

    reply.writeNoException();
    return true;
  }
}
