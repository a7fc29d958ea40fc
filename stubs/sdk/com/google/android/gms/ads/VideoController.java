// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package com.google.android.gms.ads;

public final class VideoController {
    public app.ads.bridge.VideoController remote;

    /** Takes the ad's remote controller. */
    public void b(app.ads.bridge.VideoController remote) {
        this.remote = remote;
    }
}
