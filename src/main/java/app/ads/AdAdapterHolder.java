/*
 * Pairs a mediation view adapter with an ad load listener in two final public fields, set only by
 * the constructor.
 */
package app.ads;

import adslisteners.AdLoadListener;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdAdapterHolder {
    public final AbstractAdViewAdapter adapter;
    public final AdLoadListener listener;

    public AdAdapterHolder(AbstractAdViewAdapter adapter, AdLoadListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
