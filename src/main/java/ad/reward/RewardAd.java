package ad.reward;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A reward-video ad loaded through an ad SDK.
 */
public interface RewardAd extends NativeAdResponse {
}
