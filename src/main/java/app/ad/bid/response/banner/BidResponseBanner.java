/*
 * Subclass of AdRequestBase that declares no members of its own.
 */
package app.ad.bid.response.banner;

import app.ads.request.base.AdRequestBase;

public class BidResponseBanner extends AdRequestBase {
}
