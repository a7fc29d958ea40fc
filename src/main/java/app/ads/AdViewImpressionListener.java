/*
 * Relays native ad events to a remote response callback with the same sequence: cast to a1_2,
 * main-thread check, log, then forward, with any RemoteException logged and swallowed. Failed
 * loads go to the listener's k together with the adapter, and onAdLoaded does nothing. Impressions
 * and clicks are gated. When the delegate's s is null, they are forwarded only if its r, read as
 * NativeAdData, exists and has the matching override flag set; otherwise they are logged and
 * dropped.
 */
package app.ads;

import android.os.RemoteException;

import adsapi.AdListener;
import adsapi.LoadAdError;

import adsformats.MediatedAd;
import adsformats.NativeAd;

import app.ads.bridge.ResponseCallback;

import adslisteners.NativeAdListener;

import adsutil.AdLog;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.a1_2;

public final class AdViewImpressionListener extends AdListener
        implements NativeAd.Listener, MediatedAd.ClickListener, MediatedAd.ImpressionListener {
    public final AbstractAdViewAdapter adapter;
    public final NativeAdListener listener;

    public AdViewImpressionListener(AbstractAdViewAdapter adapter, NativeAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        ((a1_2) this.listener).k(this.adapter, adError);
    }

    /**
     * Load success is not forwarded from this listener; only failures reach the delegate.
     */
    @Override
    public final void onAdLoaded() {
        // Intentionally left blank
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
    public final void onAdImpression() {
        a1_2 delegate = (a1_2) this.listener;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        NativeAdData adData = (NativeAdData) delegate.r;
        // A non-null s bypasses both checks below. With s null, a missing r logs a warning with no
        // exception and returns, and an r whose overrideImpressionRecording is false logs and
        // returns. Only an r that is present with the flag true falls through to the forward.
        if (delegate.s == null) {
            if (adData == null) {
                AdLog.warning("#007 Could not call remote method.", null);
                return;
            }
            if (!adData.overrideImpressionRecording) {
                AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                return;
            }
        }
        AdLog.debug("Adapter called onAdImpression.");
        try {
            ((ResponseCallback) delegate.q_3).onAdImpression();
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
        NativeAdData adData = (NativeAdData) delegate.r;
        if (delegate.s == null) {
            if (adData == null) {
                AdLog.warning("#007 Could not call remote method.", null);
                return;
            }
            // Same gate as onAdImpression, but on overrideClickHandling. NativeAdData's
            // constructor sets this flag true, so such data passes unless the public field is
            // cleared later.
            if (!adData.overrideClickHandling) {
                AdLog.debug("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                return;
            }
        }
        AdLog.debug("Adapter called onAdClicked.");
        try {
            ((ResponseCallback) delegate.q_3).onAdClicked();
        } catch (RemoteException e) {
            AdLog.warning("#007 Could not call remote method.", e);
        }
    }
}
