// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): splash callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow(String extra);

    void onAdClick();

    void onAdDismissed();
}
