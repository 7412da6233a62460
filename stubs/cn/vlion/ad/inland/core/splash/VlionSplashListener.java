// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): splash ad callbacks.
package cn.vlion.ad.inland.core.splash;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionSplashListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdClose();
}
