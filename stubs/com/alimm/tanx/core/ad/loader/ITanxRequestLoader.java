// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): the request entry point and its listener.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {
    void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener);

    void requestReward(TanxAdSlot slot, ITanxRequestListener<ITanxRewardVideoAd> listener);

    void requestSplash(TanxAdSlot slot, ITanxRequestListener<ITanxSplashExpressAd> listener);

    interface ITanxRequestListener<T> {
        void onError(TanxError error);

        void onSuccess(List<T> ads);

        void onTimeOut();
    }
}
