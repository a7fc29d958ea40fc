/*
 * Relays banner ad events from the ad SDK's listener callbacks to a remote response callback.
 * Every handler except onAdFailedToLoad casts the stored listener to a1_2, checks that it runs on
 * the main thread, and logs the event name. It then calls the matching method on that object's
 * q_3, cast to ResponseCallback; a RemoteException there is logged as a warning and swallowed.
 * onAdFailedToLoad skips those steps and hands the adapter and error straight to the listener's f.
 */
package app.ads;

import android.os.RemoteException;

import adsapi.AdListener;
import adsapi.LoadAdError;

import adsevents.MediationBannerListener;

import adsinternal.AdEventBridge;
import app.ads.bridge.ResponseCallback;

import adslisteners.AdViewListener;

import adsutil.AdLog;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.a1_2;

public final class AdViewEventListener extends AdListener implements MediationBannerListener, AdEventBridge {
    public final AbstractAdViewAdapter adapter;
    public final AdViewListener listener;

    public AdViewEventListener(AbstractAdViewAdapter adapter, AdViewListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * The listener must actually be an a1_2, or each handler fails with a ClassCastException
     * before doing anything else.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        ((a1_2) this.listener).f(this.adapter, adError);
    }

    @Override
    public final void onAppEvent(String name, String info) {
        a1_2 delegate = (a1_2) this.listener;
        // checkMainThread throws on any other thread, so an event raised off the main thread is
        // neither logged nor forwarded.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAppEvent.");
        try {
            ((ResponseCallback) delegate.q_3).onAppEvent(name, info);
        } catch (RemoteException e) {
            // Catching the exception keeps a failed remote call from propagating into the
            // adapter's event dispatch; the event is simply lost.
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdClosed() {
        a1_2 delegate = (a1_2) this.listener;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdClosed.");
        try {
            ((ResponseCallback) delegate.q_3).onAdClosed();
        } catch (RemoteException e) {
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdLoaded() {
        a1_2 delegate = (a1_2) this.listener;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdLoaded.");
        try {
            ((ResponseCallback) delegate.q_3).onAdLoaded();
        } catch (RemoteException e) {
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdOpened() {
        a1_2 delegate = (a1_2) this.listener;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdOpened.");
        try {
            ((ResponseCallback) delegate.q_3).onAdOpened();
        } catch (RemoteException e) {
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdClicked() {
        a1_2 delegate = (a1_2) this.listener;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdClicked.");
        try {
            ((ResponseCallback) delegate.q_3).onAdClicked();
        } catch (RemoteException e) {
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }
}
