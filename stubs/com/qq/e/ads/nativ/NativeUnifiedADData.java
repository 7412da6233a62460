// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): a self-rendered ad's material, as the app's helpers and
// its native wrapper read it; NativeUnifiedAD builds one locally per ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    int getAdPatternType();

    boolean isAppAd();

    int getPictureWidth();

    int getPictureHeight();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getButtonText();

    int getECPM();

    Map<String, Object> getExtraInfo();

    /** Registers the shown container: its first attach is the exposure, taps on the click views are clicks. */
    void bindAdToView(Context context, ViewGroup container, List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);

    void destroy();
}
