// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): a native ad as the app's helpers read it (no stand-in loader makes one).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;

import java.util.List;

public interface NativeAd {
    int getCreativeType();

    Image getIcon();

    List<Image> getImages();
}
