/*
 * Extends a_2 with a constructor that also takes NativeAdOptions as its last argument; the first
 * ten arguments go unchanged and in order to a_2's constructor.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.ads.bridge.NativeAdOptions;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

    public e_2(Context context, String format,
               Bundle bundle, Bundle extras,
               boolean tag, Location location, int gender, int maxAdContentRating,
               String appID, String query, NativeAdOptions options) {
        super(context, format, bundle, extras,
                tag, location, gender, maxAdContentRating,
                appID, query);
    }
}
