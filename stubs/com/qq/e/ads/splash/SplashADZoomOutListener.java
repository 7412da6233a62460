// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): splash callbacks, with the zoom-out ones.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADZoomOutListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
