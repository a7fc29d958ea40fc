// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package adsinternal;

import adsformats.NativeAd;
import adsformats.NativeAdImage;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBridge extends NativeAd {
    public final NativeAdDelegate delegate;
    public final List<NativeAdImage> images = new ArrayList<>();
    public NativeAdImage icon;
    public final VideoController videoController = new VideoController();

    public NativeAdBridge(NativeAdDelegate delegate) {
        this.delegate = delegate;
    }
}
