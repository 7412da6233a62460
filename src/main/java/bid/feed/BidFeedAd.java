/*
 * Empty subtype of NativeAdImpl that adds no fields or overrides.
 */
package bid.feed;

import app.ad.nativead.NativeAdImpl;

public class BidFeedAd extends NativeAdImpl {
}
