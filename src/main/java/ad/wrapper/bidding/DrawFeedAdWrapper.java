/*
 * Wraps a draw-feed ad, keeping every feed and native behaviour from FeedAdWrapper, including the
 * event forwarding set up on view registration, and adds three draw-video calls passed straight
 * through.
 */
package ad.wrapper.bidding;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawFeedAdWrapper extends FeedAdWrapper implements TTDrawFeedAd {
    /**
     * This is the same object as the inherited delegate, typed as a draw-feed ad so these calls
     * need no cast.
     */
    private final TTDrawFeedAd drawFeedAd;
    public DrawFeedAdWrapper(TTDrawFeedAd drawFeedAd, String adId, int adType) {
        super(drawFeedAd, adId, adType);
        this.drawFeedAd = drawFeedAd;

    }

    @Override
    public void setCanInterruptVideoPlay (boolean canInterruptVideoPlay) {
        drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    @Override
    public void setDrawVideoListener(TTDrawFeedAd.DrawVideoListener listener) {
        drawFeedAd.setDrawVideoListener(listener);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int gravity) {
        drawFeedAd.setPauseIcon(bitmap, gravity);
    }
}
