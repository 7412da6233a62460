// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): a native ad as the app reads it; NativeAdLoader makes a local one.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;

import java.util.List;

public interface NativeAd {
    int getCreativeType();

    Image getIcon();

    List<Image> getImages();

    String getTitle();

    String getDescription();

    String getCallToAction();

    void destroy();

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
