/*
 * Subclass of NativeAdImpl that adds no members and overrides nothing.
 */
package app.ad.feed;

import app.ad.nativead.NativeAdImpl;

public class FeedAdapter extends NativeAdImpl {
}
