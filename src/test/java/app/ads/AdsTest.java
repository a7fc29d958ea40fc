/*
 * Checks that the ad listeners forward events to a ResponseCallback, log and drop a
 * RemoteException, follow the native ad's override flags, and that NativeAdData reads each
 * delegate field independently. Each remote interface is a dynamic proxy, so the test sees the
 * calls as method names. The listener object shared by all tests carries the callback proxy in
 * q_3, and each test reads the results from its fields r, s and loadError.
 */
package app.ads;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adsapi.LoadAdError;
import adsinternal.NativeAdBridge;
import adsinternal.NativeAdDelegate;
import app.ads.bridge.ResponseCallback;
import app.ads.bridge.VideoController;
import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.dynamic.ObjectWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Names of the ResponseCallback methods called, in call order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * When true, every call on the callback proxy throws RemoteException.
     */
    private boolean remoteGone;
    /**
     * Returned by the delegate's getStarRating; at -1 the test sees a null rating, and at 4.5 it
     * sees 4.5.
     */
    private double starRating = -1;
    private final a1_2 listener = new a1_2();

    {
        // JUnit makes a fresh instance for each test, so events starts empty every time.
        listener.q_3 = proxy(ResponseCallback.class, (proxy, method, args) -> {
            if (remoteGone) {
                throw new RemoteException("gone");
            }
            events.add(method.getName());
            return null;
        });
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // The proxy implements only the given interface and sends every call to the handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @Test
    public void bannerEventsReachTheRemoteCallback() {
        AdViewEventListener banner = new AdViewEventListener(null, listener);
        banner.onAppEvent("name", "info");
        banner.onAdClosed();
        banner.onAdLoaded();
        banner.onAdOpened();
        banner.onAdClicked();
        // Each event reaches the callback once, in the order it fired.
        assertEquals(Arrays.asList("onAppEvent", "onAdClosed", "onAdLoaded", "onAdOpened", "onAdClicked"), events);
        LoadAdError error = new LoadAdError();
        banner.onAdFailedToLoad(error);
        // A load failure does not go to the callback; the error is stored on the listener's
        // loadError.
        assertSame(error, listener.loadError);
    }

    @Test
    public void aRemoteExceptionIsLoggedAndDropped() {
        remoteGone = true;
        new AdViewEventListener(null, listener).onAdClosed();
        new AdViewImpressionListener(null, listener).onAdOpened();
        // Two logs under the tag "Ads", one for each listener call, and neither call throws out.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.throwable instanceof RemoteException).count());
    }

    @Test
    public void nativeImpressionsAndClicksFollowTheOverrides() {
        AdViewImpressionListener ad = new AdViewImpressionListener(null, listener);
        // With r and s both null, neither the impression nor the click reaches the callback.
        ad.onAdImpression();
        ad.onAdClicked();
        NativeAdData data = nativeAd();
        data.overrideImpressionRecording = false;
        data.overrideClickHandling = false;
        // While r holds data with both overrides off, impressions and clicks are dropped, and
        // onAdLoaded forwards nothing either.
        listener.r = data;
        ad.onAdImpression();
        ad.onAdClicked();
        ad.onAdLoaded();
        assertTrue(events.isEmpty());
        data.overrideImpressionRecording = true;
        data.overrideClickHandling = true;
        // With both overrides on, the impression and the click are forwarded.
        ad.onAdImpression();
        ad.onAdClicked();
        listener.r = null;
        listener.s = new Object();
        // With r null and s set, impressions and clicks are forwarded again.
        ad.onAdImpression();
        ad.onAdClicked();
        ad.onAdClosed();
        assertEquals(Arrays.asList("onAdImpression", "onAdClicked", "onAdImpression", "onAdClicked", "onAdClosed"),
                events);
        LoadAdError error = new LoadAdError();
        ad.onAdFailedToLoad(error);
        assertSame(error, listener.loadError);
    }

    private NativeAdData nativeAd() {
        VideoController video = proxy(VideoController.class, (proxy, method, args) -> null);
        // Every other getter returns its own method name, so each text field equals its getter's
        // name.
        return new NativeAdData(new NativeAdBridge(proxy(NativeAdDelegate.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getBody":
                    // Only the body read fails, which shows whether one failed read stops the
                    // others.
                    throw new RemoteException("gone");
                case "getStarRating":
                    return starRating;
                case "getMediaContent":
                    return ObjectWrapper.wrap("media");
                case "getVideoController":
                    return video;
                default:
                    return method.getName();
            }
        })));
    }

    @Test
    public void nativeAdDataReadsEachFieldOnItsOwn() {
        NativeAdData data = nativeAd();
        assertEquals("getHeadline", data.headline);
        // The failed getBody leaves body null, while the fields after it are still read.
        assertNull(data.body);
        assertEquals("getPrice", data.price);
        assertNull(data.starRating);
        assertEquals("media", data.mediaContent);
        // The controller wraps the remote proxy returned by getVideoController.
        assertTrue(data.videoController.remote != null);
        starRating = 4.5;
        // A new NativeAdData is built because the fields are read when it is constructed.
        assertEquals(4.5, nativeAd().starRating, 0);
    }
}
