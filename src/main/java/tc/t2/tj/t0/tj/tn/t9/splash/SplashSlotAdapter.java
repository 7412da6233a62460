/*
 * Empty subclass that takes all behavior from NativeAdImpl unchanged.
 */
package tc.t2.tj.t0.tj.tn.t9.splash;

import app.ad.nativead.NativeAdImpl;

public class SplashSlotAdapter extends NativeAdImpl {

}
