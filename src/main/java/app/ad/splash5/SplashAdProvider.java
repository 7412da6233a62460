/*
 * Subclasses NativeAdImpl with no members, inheriting all its behavior.
 */
package app.ad.splash5;

import app.ad.nativead.NativeAdImpl;

public class SplashAdProvider extends NativeAdImpl {

}
