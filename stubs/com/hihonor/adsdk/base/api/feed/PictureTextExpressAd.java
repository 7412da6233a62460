// Stand-in for the Honor ad SDK (com.hihonor.adsdk): a picture-and-text ad the app lays out; registering its views reports
// the impression and turns taps into clicks. PictureTextAdLoad makes a local one.
package com.hihonor.adsdk.base.api.feed;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

import java.util.List;

public interface PictureTextExpressAd {
    String getTitle();

    String getDescription();

    String getImageUrl();

    double getEcpm();

    void setAdListener(AdListener listener);

    void registerViews(View container, List<View> clickViews);

    void release();

    int getPromotionPurpose();
}
