// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package com.google.android.gms.internal.ads;

/** Version info. */
public final class w0_2 {
}
