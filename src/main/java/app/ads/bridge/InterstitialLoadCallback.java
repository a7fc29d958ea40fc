/*
 * Binder interface extending IInterface with no methods declared here.
 */
package app.ads.bridge;

import android.os.IInterface;

public interface InterstitialLoadCallback extends IInterface {
}
