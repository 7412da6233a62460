// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): a feed ad as the app reads it.
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;

public interface ITanxFeedAd {
    BidInfo getBidInfo();

    int getAdType();

    /** Registers the view the ad is laid out in: the SDK reports the show and turns taps on it into clicks. */
    void bindFeedAdView(TanxAdView adView, ITanxFeedInteractionListener listener);

    interface ITanxFeedInteractionListener {
        void onAdShow(ITanxFeedAd ad);

        void onAdClicked(TanxAdView view, ITanxFeedAd ad);
    }
}
