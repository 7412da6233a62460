package ad.provider;

import renbezo.ad.core.api.load.feed.NativeAd2;

/**
 * NativeAdFactory casts every NativeAd2 it renders to this type, so an ad that does not implement
 * it throws ClassCastException.
 */
public interface NativeAdCallback extends NativeAd2 {

    void onAdReady();

}
