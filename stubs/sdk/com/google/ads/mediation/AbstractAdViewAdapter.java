// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
