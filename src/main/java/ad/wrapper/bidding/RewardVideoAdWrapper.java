/*
 * Wraps a rewarded video ad from the bytedance SDK and passes its calls through to the wrapped
 * delegate. The constructor registers a RewardAdEventForwarder as the delegate's own listener. The
 * app's listener is then stored inside that forwarder instead of on the ad. On a show or a video
 * bar click the forwarder first calls t0_2 with the ad id and type, then passes the event on to
 * listener2 when one is set.
 */
package ad.wrapper.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.t0_2;

import java.util.Map;

/**
 * Wraps a rewarded video ad the way FullScreenVideoAdWrapper wraps a full-screen one: shows and
 * video bar clicks are reported via t0_2; other events are only forwarded.
 */
public class RewardVideoAdWrapper extends BiddingAdWrapper<TTRewardVideoAd> implements TTRewardVideoAd {

    private final RewardAdEventForwarder interactionListenerHolder;

    public RewardVideoAdWrapper(TTRewardVideoAd ad, String adId, int adType) {
        super(ad, adId, adType);
        interactionListenerHolder = new RewardAdEventForwarder(adId, adType);
        // Registering here means every delegate event goes through the forwarder, even when the
        // app never sets a listener.
        ad.setRewardAdInteractionListener(interactionListenerHolder);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return delegate.getMediaExtraInfo();
    }

    @Override
    public long getExpirationTimestamp() {
        return delegate.getExpirationTimestamp();
    }

    @Override
    public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener) {
        // The listener is handed to the forwarder rather than to the delegate, because replacing
        // the delegate's listener would skip the t0_2 calls.
        interactionListenerHolder.setListener(listener);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        delegate.showRewardVideoAd(activity);
    }

    /**
     * Reports clicks and impressions, then forwards events to the app's listener.
     */
    public static class RewardAdEventForwarder extends ListenerHolder<TTRewardVideoAd.RewardAdInteractionListener> implements TTRewardVideoAd.RewardAdInteractionListener {

        public RewardAdEventForwarder(String adId, int adType) {
            super(adId, adType);
        }

        @Override
        public void onAdShow() {
            // The call comes before the null check, so a show is recorded even when there is no
            // app listener.
            t0_2.b(adId, adType);
            if (listener2 != null) {
                listener2.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onAdVideoBarClick();
            }
        }

        @Override
        public void onAdClose() {
            if (listener2 != null) {
                listener2.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener2 != null) {
                listener2.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener2 != null) {
                listener2.onSkippedVideo();
            }
        }

        @Override
        public void onRewardVerify(boolean verified) {
            if (listener2 != null) {
                listener2.onRewardVerify(verified);
            }
        }
    }
}
