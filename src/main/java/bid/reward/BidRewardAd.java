/*
 * Empty subtype; everything is inherited unchanged from AdRequestBase.
 */
package bid.reward;

import app.ads.request.base.AdRequestBase;

public class BidRewardAd extends AdRequestBase {
}
