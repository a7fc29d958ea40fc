/*
 * Empty final class that declares no fields, constructors or methods.
 */
package app.ads.bridge;

public final class NativeAdOptions {
}
