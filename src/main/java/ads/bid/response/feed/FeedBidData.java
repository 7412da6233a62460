/*
 * Subclass of NativeAdImpl that declares no fields or methods of its own.
 */
package ads.bid.response.feed;

import app.ad.nativead.NativeAdImpl;

public class FeedBidData  extends NativeAdImpl {
}
