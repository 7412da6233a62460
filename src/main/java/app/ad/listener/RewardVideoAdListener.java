/*
 * Forwards reward video load and cache events to the caller, substituting a RewardVideoAdWrapper
 * built from the stored codeId and adPosition for each non-null ad. Only the load callback calls
 * t0_2.d.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.t0_2;

import ad.wrapper.bidding.RewardVideoAdWrapper;

/**
 * DESC : 对视频广告的接口类封装广告位的上报
 */
public class RewardVideoAdListener extends BaseAdListener<TTAdNative.RewardVideoAdListener> implements TTAdNative.RewardVideoAdListener {
    public RewardVideoAdListener(TTAdNative.RewardVideoAdListener rewardVideoAdListener, String codeId, int adPosition) {
        super(rewardVideoAdListener, codeId, adPosition);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        // Runs before the null checks, so t0_2.d is called even when the ad is null or no caller
        // listener is set.
        t0_2.d(codeId, adPosition);
        if (listener != null) {
            listener.onRewardVideoAdLoad(rewardVideoAd == null ? null : new RewardVideoAdWrapper(rewardVideoAd, codeId, adPosition));
        }
    }

    @Override
    public void onRewardVideoCached() {
        if (listener != null) {
            listener.onRewardVideoCached();
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        if (listener != null) {
            // A new wrapper is created on each call, so the caller receives a different instance
            // than it got from onRewardVideoAdLoad.
            listener.onRewardVideoCached(rewardVideoAd == null ? null : new RewardVideoAdWrapper(rewardVideoAd, codeId, adPosition));
        }
    }
}
