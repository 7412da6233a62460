/*
 * Empty subclass that takes all behavior from AdRequestBase unchanged.
 */
package tc.t2.tj.t0.tj.tn.t9.interstitial;

import app.ads.request.base.AdRequestBase;

public class InterstitialSlotAdapter extends AdRequestBase {

}
