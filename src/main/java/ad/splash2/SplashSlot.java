package ad.splash2;

import app.ad.nativead.NativeAdImpl;

/**
 * Declares SplashSlot as a subclass of NativeAdImpl that adds no members.
 */
public class SplashSlot extends NativeAdImpl {

}
