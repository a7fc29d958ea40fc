package app.ads.bridge;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote side that the ad listeners forward each ad event to.
 */
public interface ResponseCallback extends IInterface {
    /**
     * Every call may throw RemoteException once the remote side is gone, so callers must catch it.
     */
    void onAppEvent(String name, String info) throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdImpression() throws RemoteException;
}
