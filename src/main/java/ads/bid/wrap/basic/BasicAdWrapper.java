/*
 * Adapts the inserted-ad type to its wrapped nativeAd by forwarding each getter to it. When
 * nativeAd is null, six of the eight getters return neutral defaults: shake sensitivity 0, weight
 * 100, no bidding, no shake, and an empty material URL and template id. getBookId and getExtra
 * require nativeAd to be set.
 */
package ads.bid.wrap.basic;

import app.ad.insert.InsertAdImpl;

/**
 * 竞价广告
 */

public class BasicAdWrapper extends InsertAdImpl {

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
        if(this.nativeAd == null){
            return 0;
        }
        return this.nativeAd.getShakeSensitivity();
    }

    @Override
    public int getWeight() {
        if(this.nativeAd == null){
            return 100;
        }
        return this.nativeAd.getWeight();
    }

    @Override
    public boolean isNeedBidding() {
        if(this.nativeAd == null){
            return false;
        }
        return this.nativeAd.isNeedBidding();
    }

    @Override
    public String getMaterialUrl() {
        if(this.nativeAd == null){
            return "";
        }
        // The material URL is the wrapped ad's id.
        return this.nativeAd.getId();
    }

    @Override
    public boolean isShakeEnabled() {
        if(this.nativeAd == null){
            return false;
        }
        // Shake counts as enabled only when the raw sensitivity is above 0.
        return this.nativeAd.getShakeSensitivity() > 0;
    }

    @Override
    public String getTemplateId() {
        if(this.nativeAd == null){
            return "";
        }
        return this.nativeAd.getTemplateId();
    }
}
