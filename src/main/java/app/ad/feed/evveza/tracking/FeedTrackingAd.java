/*
 * Subclasses AdRequestBase and adds no members of its own, so it behaves exactly like its parent.
 */
package app.ad.feed.evveza.tracking;

import app.ads.request.base.AdRequestBase;

public class FeedTrackingAd extends AdRequestBase {

}
