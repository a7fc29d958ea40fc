// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package adslisteners;

public interface AdViewListener {
}
