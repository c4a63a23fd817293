/*
 * Declares no methods beyond IInterface's, so implementors supply only asBinder.
 */
package ads.client;

import android.os.IInterface;

public interface AdServiceInterface2 extends IInterface {
}
