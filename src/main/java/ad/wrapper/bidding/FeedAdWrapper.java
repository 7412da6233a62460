/*
 * Extends the native-ad wrapper with feed-specific size, video and reward calls, each passed
 * straight to the wrapped feed ad. Clicks and shows are still forwarded through the native
 * wrapper's view registration.
 */
package ad.wrapper.bidding;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class FeedAdWrapper extends NativeAdWrapper implements TTFeedAd {

    /**
     * This is the same object as the inherited delegate, kept typed as a feed ad so these calls
     * need no cast.
     */
    private final TTFeedAd feedAd;

    public FeedAdWrapper(TTFeedAd feedAd, String adId, int adType) {
        super(feedAd, adId, adType);
        this.feedAd = feedAd;
    }

    @Override
    public int getAdViewHeight() {
        return feedAd.getAdViewHeight();
    }

    @Override
    public int getAdViewWidth() {
        return feedAd.getAdViewWidth();
    }

    @Override
    public TTFeedAd.CustomizeVideo getCustomVideo() {
        return feedAd.getCustomVideo();
    }

    @Override
    public double getVideoDuration() {
        return feedAd.getVideoDuration();
    }

    @Override
    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        feedAd.setVideoAdListener(listener);
    }

    @Override
    public void setVideoRewardListener(TTFeedAd.VideoRewardListener listener) {
        feedAd.setVideoRewardListener(listener);
    }
}
