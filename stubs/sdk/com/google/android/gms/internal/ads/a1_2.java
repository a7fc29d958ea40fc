// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import adsapi.LoadAdError;

import adslisteners.AdViewListener;
import adslisteners.NativeAdListener;

import adsutil.AdLog;

import com.google.ads.mediation.AbstractAdViewAdapter;

/** The mediation listener that adapters report to. */
public class a1_2 implements AdViewListener, NativeAdListener {
    /** The remote callback that events are forwarded to. */
    public IInterface q_3;
    /** The native ad's data. */
    public Object r;
    /** Set when the ad's own impression and click handling applies. */
    public Object s;
    public LoadAdError loadError;

    /** A banner failed to load. */
    public void f(AbstractAdViewAdapter adapter, LoadAdError error) {
        AdLog.debug("Adapter called onAdFailedToLoad.");
        loadError = error;
    }

    /** A native ad failed to load. */
    public void k(AbstractAdViewAdapter adapter, LoadAdError error) {
        AdLog.debug("Adapter called onAdFailedToLoad.");
        loadError = error;
    }
}
