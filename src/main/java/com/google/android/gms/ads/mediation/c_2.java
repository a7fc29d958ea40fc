/*
 * Extends a_2 with a constructor that takes an AdSize between appID and query; all other arguments
 * are passed to a_2's constructor in their original order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import adsapi.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {
    public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String format,
               @RecentlyNonNull Bundle bundle, @RecentlyNonNull Bundle extras,
               boolean tagForChildDirectedTreatment, Location location, int gender,
               int maxAdContentRating, @RecentlyNonNull String appID, AdSize size,
               @RecentlyNonNull String query) {
        // Here query directly follows appID, so these two adjacent String arguments must keep this
        // order.
        super(context, format, bundle, extras,
                tagForChildDirectedTreatment,
                location, gender, maxAdContentRating, appID, query);
    }
}
