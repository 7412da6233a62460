// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): a reward video as the app shows it.
package com.alimm.tanx.core.ad.ad.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.BidInfo;

public interface ITanxRewardVideoAd {
    BidInfo getBidInfo();

    void showAd(Activity activity, ITanxRewardInteractionListener listener);

    interface ITanxRewardInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoComplete();

        void onRewardArrived();

        void onAdClose();

        void onError(String message);
    }
}
