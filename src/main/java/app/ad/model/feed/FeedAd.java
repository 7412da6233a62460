/*
 * Subclass of NativeAdImpl that adds no fields or behaviour of its own.
 */
package app.ad.model.feed;

import app.ad.nativead.NativeAdImpl;

public class FeedAd extends NativeAdImpl {
}
