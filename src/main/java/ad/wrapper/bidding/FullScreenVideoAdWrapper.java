/*
 * Wraps a full-screen video ad so its interaction events pass through a forwarder. The forwarder
 * calls t0_2 when the ad shows or its video bar is clicked, then hands each event to the app's
 * listener. It is registered on the wrapped ad in the constructor, and the listener setter only
 * changes the listener it holds. Every other call goes straight to the wrapped ad.
 */
package ad.wrapper.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.mobilead.util.t0_2;

import java.util.Map;

public class FullScreenVideoAdWrapper extends BiddingAdWrapper<TTFullScreenVideoAd> implements TTFullScreenVideoAd {

    private final FullScreenAdEventForwarder interactionListenerHolder;

    public FullScreenVideoAdWrapper(TTFullScreenVideoAd ad, String adId, int adType) {
        super(ad, adId, adType);
        interactionListenerHolder = new FullScreenAdEventForwarder(adId,adType);
        // Registered once here. Events raised before the app sets a listener still make the t0_2
        // calls but are not forwarded.
        ad.setFullScreenVideoAdInteractionListener(interactionListenerHolder);
    }

    @Override
    public long getExpirationTimestamp() {
        return delegate.getExpirationTimestamp();
    }

    @Override
    public int getFullVideoAdType() {
        return delegate.getFullVideoAdType();
    }

    @Override
    public int getInteractionType() {
        return delegate.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return delegate.getMediaExtraInfo();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        delegate.setDownloadListener(listener);
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        // Replaces the forwarder's listener, not the wrapped ad's, so the forwarder stays
        // registered. Passing null turns forwarding off.
        interactionListenerHolder.setListener(listener);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        delegate.setShowDownLoadBar(show);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        delegate.showFullScreenVideoAd(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String s) {
        delegate.showFullScreenVideoAd(activity, scenes, s);
    }

    /**
     * Reports clicks and impressions, then forwards events to the app's listener.
     */
    public static class FullScreenAdEventForwarder extends ListenerHolder<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        public FullScreenAdEventForwarder(String adId, int adType) {
            super(adId, adType);
        }

        @Override
        public void onAdClose() {
            if (listener2 != null) {
                listener2.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            // This runs before the null check, so each show makes the call with or without an app
            // listener.
            t0_2.b(adId, adType);
            if (listener2 != null) {
                listener2.onAdShow();
            }

        }

        @Override
        public void onAdVideoBarClick() {
            // The video bar click is the only event here that calls t0_2.a; close, skip and
            // complete are only forwarded.
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onAdVideoBarClick();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener2 != null) {
                listener2.onSkippedVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener2 != null) {
                listener2.onVideoComplete();
            }
        }
    }
}
