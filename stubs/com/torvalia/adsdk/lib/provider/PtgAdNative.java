// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): load listeners.
package com.torvalia.adsdk.lib.provider;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;

public interface PtgAdNative {
    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onError(AdError error);
    }
}
