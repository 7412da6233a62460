/*
 * Marks native ads that can also report readiness through onAdReady.
 */
package ad.provider;

import app.ad.sdk.core.model.nativead.NativeAd2;

public interface NativeAdCallback extends NativeAd2 {

    void onAdReady();

}
