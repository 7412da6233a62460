// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): interstitial callbacks.
package cn.vlion.ad.inland.core.interstitial;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionInterstitialListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
