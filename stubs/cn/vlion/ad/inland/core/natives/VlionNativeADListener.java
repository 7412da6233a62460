// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): native ad load callbacks.
package cn.vlion.ad.inland.core.natives;

import cn.vlion.ad.inland.base.natives.VlionNativeAdvert;
import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionNativeADListener {
    void onAdLoadFailure(VlionAdError error);

    void onAdLoadSuccess(VlionNativeAdvert advert);
}
