package ad.huichuan.nativeapi;

import com.noah.api.NativeAd;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Feed ad contract that also exposes the underlying SDK native ad.
 */
public interface NativeAdApi extends NativeAd2 {

    NativeAd getNativeAd();
}
