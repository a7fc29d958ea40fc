/*
 * Declares a binder-style contract for an ad service: callers query its state and version data,
 * fetch a video controller, and start loads of banner, interstitial, app-open, rewarded and native
 * ads. Load and show calls return void, so their results arrive through the callback objects
 * passed in.
 */
package app.ads.bridge;

import android.os.Bundle;
import android.os.IInterface;
import com.google.android.gms.internal.ads.w0_2;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Because it extends IInterface, an implementation must supply asBinder(), which lets it travel
 * over Android's binder.
 */
public interface AdServiceBinder extends IInterface{
    void setUserAgent(String userAgent);

    /**
     * Contexts arrive as ObjectWrapper values rather than raw Context objects.
     */
    boolean isAdLoaded(ObjectWrapper contextWrapper);

    boolean isInitialized(ObjectWrapper contextWrapper);

    w0_2 getVersionInfo();

    w0_2 getSdkVersionInfo();

    VideoController getVideoController();

    /**
     * Banner loads take two Bundles where the other formats take an AdRequestParcel.
     */
    void loadBannerAd(ObjectWrapper contextWrapper, String AdUnitId, Bundle requestBundle, Bundle configBundle, AdEventListener adEventListener, InitializationCallback initCallback);

    void loadInterstitialAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, InterstitialLoadCallback adLoadCallback, ResponseCallback response);

    void showInterstitialAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, RewardedLoadCallback adLoadCallback, ResponseCallback response);

    /**
     * Both app-open calls add an AdEventListener to the six parameters the other formats share.
     */
    void loadAppOpenAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, AppOpenLoadCallback adLoadCallback, ResponseCallback response, AdEventListener adEventListener);

    void showAppOpenAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, AppOpenLoadCallback adLoadCallback, ResponseCallback response, AdEventListener adEventListener);

    void loadRewardedAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, RewardedLoadCallback adLoadCallback, ResponseCallback response);

    void loadNativeAd(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, NativeLoadCallback adLoadCallback, ResponseCallback response);

    /**
     * Same as loadNativeAd, plus a NativeAdOptions argument.
     */
    void loadNativeAdWithOptions(String adFormat, String AdUnitId, AdRequestParcel adRequest, ObjectWrapper contextWrapper, NativeLoadCallback adLoadCallback, ResponseCallback response, NativeAdOptions options);
}
