package app.ads.bridge;

import android.os.IInterface;

/**
 * The remote video controller of an ad, handed on to the SDK's VideoController.
 */
public interface VideoController extends IInterface {
}
