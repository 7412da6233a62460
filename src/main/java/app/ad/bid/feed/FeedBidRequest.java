/*
 * Empty subclass of AdRequestBase, adding no fields or behavior of its own.
 */
package app.ad.bid.feed;

import app.ads.request.base.AdRequestBase;

public class FeedBidRequest extends AdRequestBase {
}
