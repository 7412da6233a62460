package ad.huichuan.nativeapi;

import com.noah.api.NativeAd;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Feed ad contract that also exposes the underlying SDK native ad.
 */
public interface NativeAdApi extends NativeAd2 {

    NativeAd getNativeAd();

    /** The ad stands for its own material; the SDK material's video length is read through it. */
    default NativeAdApi getAdContent() {
        return this;
    }

    /** The video's length from the SDK ad's material; 0 without an SDK ad. */
    default int getVideoDuration() {
        return getNativeAd() == null || getNativeAd().getAdAssets() == null ? 0 : getNativeAd().getAdAssets().getVideoDuration();
    }
}
