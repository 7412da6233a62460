/*
 * Wraps a nativeAd as a native ad, forwarding its data and deriving pricing factors from its
 * platform string. The "pdd" and "qhapi" platforms are two-price, with fixed ratio and wind
 * factors and a percent taken from configuration. Other platforms get 1. Only the pricing getters
 * and isBivalence fall back to defaults on a null nativeAd. The plain forwarding getters require
 * nativeAd to be set. setNativeAd tolerates null and rescales positive shake sensitivity by 0.1.
 */
package ads.bid.wrap.ratio;

import ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdImpl;
import reader.ad.cache.AdCacheStore;
import reader.app.ads.sdk.report.ThirdPartyReporter;

/**
 * 竞价广告
 */

public class RatioAdWrapper extends NativeAdImpl {



    @Override
    public int getAdType() {
        return this.nativeAd.getAdType();
    }

    @Override
    public int getBookId() {
        return this.nativeAd.getBookId();
    }

    @Override
    public String getExtra() {
        return this.nativeAd.getExtra();
    }

    @Override
    public int getShakeSensitivity() {
        return this.nativeAd.getShakeSensitivity();
    }

    @Override
    public int getWeight() {
        return this.nativeAd.getWeight();
    }

    @Override
    public boolean isNeedBidding() {
        return this.nativeAd.isNeedBidding();
    }

    @Override
    public float getRatio() {
        if (this.nativeAd == null) {
            return 1f;
        }
        // pdd gives 0.74 and qhapi 0.84. These sit 0.01 below their wind percents of 0.75 and
        // 0.85.
        if ("pdd".equals(this.nativeAd.getPlatform())) {
            return 0.74f;
        } else if ("qhapi".equals(this.nativeAd.getPlatform())) {
            return 0.84f;
        } else {
            return 1f;
        }
    }

    @Override
    public float getPercent() {
        if (this.nativeAd == null) {
            return 1f;
        }
        if ("pdd".equals(this.nativeAd.getPlatform()) || "qhapi".equals(this.nativeAd.getPlatform())) {
            float percentConfig = ThirdPartyReporter.getPlatformPercent(this.nativeAd.getPlatform());
            // A configured percent of 0 counts as unset and is replaced by the cached default
            // percent.
            if (0 == percentConfig) {
                percentConfig = AdCacheStore.getDefaultPercent();
            }
            return percentConfig;
        } else {
            return 1f;
        }
    }

    @Override
    public float getWindPercent() {
        if (this.nativeAd == null) {
            return 1f;
        }
        if ("pdd".equals(this.nativeAd.getPlatform())) {
            return 0.75f;
        } else if ("qhapi".equals(this.nativeAd.getPlatform())) {
            return 0.85f;
        } else {
            return 1f;
        }
    }

    @Override
    public String getMaterialUrl() {
        // The material URL returned here is the wrapped ad's id.
        return this.nativeAd.getId();
    }

    @Override
    public boolean isShakeEnabled() {
        return this.nativeAd.getShakeSensitivity() > 0;
    }

    @Override
    public String getTemplateId() {
        return this.nativeAd.getTemplateId();
    }

    @Override
    public boolean isBivalence() {
        if (this.nativeAd == null) {
            return false;
        }
        // Only pdd and qhapi count as two-price.
        return "pdd".equals(this.nativeAd.getPlatform()) || "qhapi".equals(this.nativeAd.getPlatform());
    }

    @Override
    public void setNativeAd(NativeAd2 nativeAd) {
        super.setNativeAd(nativeAd);
        // Null is checked only after the super call, so the parent still receives the null ad
        // before this method returns.
        if(nativeAd == null){
            return;
        }
        int shakeSensitivity = nativeAd.getShakeSensitivity();
        if(shakeSensitivity <= 0){
            return;
        }
        this.shakeSensitivity = shakeSensitivity * 0.1f;
    }
}
