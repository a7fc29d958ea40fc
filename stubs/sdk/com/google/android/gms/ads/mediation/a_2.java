// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/** An ad request's configuration. */
public class a_2 {
    public a_2(Context context, String format, Bundle bundle, Bundle extras, boolean tagForChildDirectedTreatment,
               Location location, int gender, int maxAdContentRating, String appID, String query) {
    }
}
