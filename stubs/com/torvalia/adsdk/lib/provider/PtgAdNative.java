// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): load listeners.
package com.torvalia.adsdk.lib.provider;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;

public interface PtgAdNative {
    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onError(AdError error);
    }

    interface NativeAdListener {
        void onNativeAdLoad(java.util.List<com.torvalia.adsdk.lib.interf.PtgNativeAd> ads);

        void onError(AdError error);
    }

    interface InteractionAdListener {
        void onInteractionAdLoad(com.torvalia.adsdk.lib.interf.PtgInteractionAd ad);

        void onError(AdError error);
    }
}
