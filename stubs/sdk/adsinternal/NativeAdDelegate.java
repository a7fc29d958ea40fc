// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package adsinternal;

import android.os.IInterface;
import android.os.RemoteException;

import app.ads.bridge.VideoController;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The remote native ad whose fields NativeAdData reads. */
public interface NativeAdDelegate extends IInterface {
    String getHeadline() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    IObjectWrapper getMediaContent() throws RemoteException;

    VideoController getVideoController() throws RemoteException;
}
