/*
 * Binder interface that extends IInterface and adds no methods.
 */
package app.ads.bridge;

import android.os.IInterface;

public interface AppOpenLoadCallback extends IInterface {
}
