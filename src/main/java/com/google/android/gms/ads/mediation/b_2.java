/*
 * Declares a generic interface over two type parameters whose one method, l, accepts a non-null
 * AdError.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import adsapi.AdError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

    void l(@RecentlyNonNull AdError error);
}
