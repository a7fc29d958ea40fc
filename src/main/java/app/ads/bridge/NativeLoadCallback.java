/*
 * Interface that only extends IInterface and declares nothing else.
 */
package app.ads.bridge;

import android.os.IInterface;

public interface NativeLoadCallback extends IInterface {
}
