// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): a native ad as the app reads it; NativeAdLoader makes a local one.
// An app that lays the ad out in its own views reports the ad's impression and each tap on it.
package com.huawei.hms.ads.nativead;

import android.os.Bundle;

import com.huawei.hms.ads.Image;

import java.util.List;

public interface NativeAd {
    int getCreativeType();

    Image getIcon();

    List<Image> getImages();

    String getTitle();

    String getDescription();

    String getCallToAction();

    boolean recordImpressionEvent(Bundle bundle);

    boolean recordClickEvent();

    void destroy();

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
