/*
 * Extends NativeAd2 with accessors for a video payload, creative type, width and height.
 */
package ad.feed.api;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.bid.Payload;

public interface VideoFeedAd extends NativeAd2 {
    Payload getVideoInfo();
    int getCreativeType();
    int getWidth();
    int getHeight();
}
