// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package adsinternal;

public interface AdEventBridge {
    /** An app event with its name and data. */
    void onAppEvent(String name, String info);
}
