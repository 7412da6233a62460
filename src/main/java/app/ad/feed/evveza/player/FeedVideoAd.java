/*
 * Subclasses NativeAdImpl and adds no members of its own, so it behaves exactly like its parent.
 */
package app.ad.feed.evveza.player;

import app.ad.nativead.NativeAdImpl;

public class FeedVideoAd extends NativeAdImpl {

}
