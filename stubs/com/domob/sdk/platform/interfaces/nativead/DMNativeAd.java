// Stand-in for the Domob ad SDK (com.domob.sdk): a native ad as the app binds it.
package com.domob.sdk.platform.interfaces.nativead;

import android.app.Activity;
import android.view.View;

import com.domob.sdk.common.code.DMAdBiddingCode;

import java.util.List;

public interface DMNativeAd {
    DMFeedMaterial getNativeResponse();

    void registerNativeAdInteraction(Activity activity, View rootView, List<View> clickViews, NativeAdListener listener);

    double getBidPrice();

    void biddingSuccess(int price);

    void biddingFailed(int winnerPrice, DMAdBiddingCode code);

    void destroy();

    interface NativeAdListener {
        void onAdClick();

        void onAdShow();
    }
}
