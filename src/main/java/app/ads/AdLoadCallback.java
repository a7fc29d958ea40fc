/*
 * Extends AdLoadCallbackBase with a mediation view adapter and an ad load listener, both held in
 * final public fields that only the constructor sets.
 */
package app.ads;

import adsloading.AdLoadCallbackBase;

import adslisteners.AdLoadListener;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdLoadCallback extends AdLoadCallbackBase {
    public final AbstractAdViewAdapter adapter;
    public final AdLoadListener listener;

    public AdLoadCallback(AbstractAdViewAdapter adapter, AdLoadListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
