// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): a self-rendered ad's material, as the app's helpers read it (no stand-in loader makes one).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAdPatternType();

    boolean isAppAd();

    int getPictureWidth();

    int getPictureHeight();
}
