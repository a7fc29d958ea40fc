// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package adsapi;

public abstract class AdListener {
    /** Closed. */
    public void b() {
    }

    /** Impression. */
    public void d() {
    }

    /** Loaded. */
    public void f() {
    }

    /** Opened. */
    public void g() {
    }

    /** Clicked. */
    public void r() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
