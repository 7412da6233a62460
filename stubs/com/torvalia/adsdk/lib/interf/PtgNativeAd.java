// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): a native ad: its content and kind, laid out by the app or by the
// SDK's feed views; registering its views reports the show and turns taps into clicks.
package com.torvalia.adsdk.lib.interf;

import android.view.View;

import com.torvalia.adsdk.lib.model.Ad;

import java.util.List;

public interface PtgNativeAd {
    Ad getAd();

    NativeAdvertData getAdvertData();

    void registerViewForInteraction(View container, List<View> clickViews, AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();
    }
}
