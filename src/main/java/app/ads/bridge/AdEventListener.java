/*
 * Binder interface extending IInterface that declares no methods of its own.
 */
package app.ads.bridge;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
}
