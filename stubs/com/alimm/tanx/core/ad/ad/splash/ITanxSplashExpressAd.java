// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): a splash the SDK lays out itself in the app's container.
package com.alimm.tanx.core.ad.ad.splash;

import android.view.ViewGroup;

import com.alimm.tanx.core.ad.bean.BidInfo;

public interface ITanxSplashExpressAd {
    BidInfo getBidInfo();

    void showAd(ViewGroup container, ITanxSplashInteractionListener listener);

    interface ITanxSplashInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdFinish();
    }
}
