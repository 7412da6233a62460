/*
 * Subclass of AdRequestBase that declares no fields or methods of its own.
 */
package ads.bid.response.interstitial;

import app.ads.request.base.AdRequestBase;

public  class InterstitialBidData extends AdRequestBase {

}
