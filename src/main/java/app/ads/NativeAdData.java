/*
 * Snapshots the assets of a native ad into public mutable fields by reading each one once, at
 * construction, from the delegate of the ad's NativeAdBridge. Every remote getter sits in its own
 * try block, so a RemoteException is logged and sets only that field to null while the rest still
 * load. Images and icon are copied from bridge fields without a remote call, both override flags
 * start true, and extras begins as an empty Bundle.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import adsformats.NativeAd;
import adsformats.NativeAdImage;

import adsinternal.NativeAdBridge;

import adsutil.AdLog;

import com.google.android.gms.ads.VideoController;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.List;

public final class NativeAdData {
    public String headline;
    public List<NativeAdImage> images;
    public String body;
    public NativeAdImage icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public Object mediaContent;
    public VideoController videoController;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;

    public Bundle extras = new Bundle();

    public NativeAdData(NativeAd ad) {
        // The ad must be a NativeAdBridge; any other NativeAd makes the constructor throw
        // ClassCastException.
        NativeAdBridge bridge = (NativeAdBridge) ad;
        String headline;
        try {
            headline = bridge.delegate.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            headline = null;
        }
        this.headline = headline;
        this.images = bridge.images;
        String body;
        try {
            body = bridge.delegate.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            body = null;
        }
        this.body = body;
        this.icon = bridge.icon;
        String callToAction;
        try {
            callToAction = bridge.delegate.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            callToAction = null;
        }
        this.callToAction = callToAction;
        String advertiser;
        try {
            advertiser = bridge.delegate.getAdvertiser();
        } catch (RemoteException e) {
            AdLog.error("", e);
            advertiser = null;
        }
        this.advertiser = advertiser;
        Double starRating;
        try {
            // For example, a delegate returning 4.5 gives starRating 4.5, while both -1.0 and a
            // failing call give null, so callers cannot tell those two cases apart.
            double rating = bridge.delegate.getStarRating();
            // -1.0 means no rating is available
            if (rating != -1.0) {
                starRating = rating;
            } else {
                starRating = null;
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
            starRating = null;
        }
        this.starRating = starRating;
        String store;
        try {
            store = bridge.delegate.getStore();
        } catch (RemoteException e) {
            AdLog.error("", e);
            store = null;
        }
        this.store = store;
        String price;
        try {
            price = bridge.delegate.getPrice();
        } catch (RemoteException e) {
            AdLog.error("", e);
            price = null;
        }
        this.price = price;
        Object mediaContent = null;
        try {
            IObjectWrapper wrapper = bridge.delegate.getMediaContent();
            // A null wrapper leaves mediaContent null without calling ObjectWrapper.unwrap.
            if (wrapper != null) {
                mediaContent = ObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        this.mediaContent = mediaContent;
        this.overrideImpressionRecording = true;
        this.overrideClickHandling = true;
        try {
            // getVideoController is a remote call made twice here, once to test for null and once
            // to pass to b. If either call throws, b is skipped, but the bridge's controller is
            // still stored below.
            if (bridge.delegate.getVideoController() != null) {
                bridge.videoController.b(bridge.delegate.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.error("Exception occurred while getting video controller", e);
        }
        this.videoController = bridge.videoController;
    }
}
