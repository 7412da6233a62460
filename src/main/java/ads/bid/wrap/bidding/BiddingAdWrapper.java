/*
 * Wraps a nativeAd as a reward ad and derives pricing factors from its platform string. Ads from
 * "pdd" and "qhapi" are two-price (isBivalence). They get fixed ratio and wind factors below 1,
 * plus a percent read from configuration. Any other platform, or a null nativeAd, gets 1 for all
 * three factors. setNativeAd also rescales the ad's shake sensitivity into the inherited
 * shakeSensitivity field.
 */
package ads.bid.wrap.bidding;

import ad.nativead.NativeAd2;
import app.ad.reward4.RewardAdImpl;
import reader.ad.cache.AdCacheStore;
import reader.app.ads.sdk.report.ThirdPartyReporter;

/**
 * 竞价广告
 */

public class BiddingAdWrapper extends RewardAdImpl {

    @Override
    public float getRatio() {
        if(this.nativeAd == null){
            return 1f;
        }
        // pdd gets 0.74 and qhapi 0.84, each 0.01 below the matching getWindPercent value.
        if("pdd".equals(this.nativeAd.getPlatform())){
            return 0.74f;
        }else if("qhapi".equals(this.nativeAd.getPlatform())){
            return 0.84f;
        }else{
            return 1f;
        }
    }

    @Override
    public float getPercent() {
        if(this.nativeAd == null){
            return 1f;
        }
        if("pdd".equals(this.nativeAd.getPlatform()) || "qhapi".equals(this.nativeAd.getPlatform())) {
            float percentConfig  = ThirdPartyReporter.getPlatformPercent( this.nativeAd.getPlatform());
            // A configured percent of 0 counts as unset and falls back to the store-wide default.
            if (0 == percentConfig) {
                percentConfig = AdCacheStore.getDefaultPercent();
            }
            return percentConfig;
        }else{
            return 1f;
        }
    }

    @Override
    public float getWindPercent() {
        if(this.nativeAd == null){
            return 1f;
        }
        if("pdd".equals(this.nativeAd.getPlatform())){
            return 0.75f;
        }else if("qhapi".equals(this.nativeAd.getPlatform())){
            return 0.85f;
        }else{
            return 1f;
        }
    }

    @Override
    public boolean isBivalence() {
        if(this.nativeAd == null){
            return false;
        }
        // Matches exactly the two platforms that get non-default factors above.
        return "pdd".equals(this.nativeAd.getPlatform()) || "qhapi".equals(this.nativeAd.getPlatform());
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
        return this.nativeAd.getShakeSensitivity() > 0;
    }

    @Override
    public String getTemplateId() {
        if(this.nativeAd == null){
            return "";
        }
        return this.nativeAd.getTemplateId();
    }

    @Override
    public void setNativeAd(NativeAd2 nativeAd) {
        super.setNativeAd(nativeAd);
        // The raw sensitivity is scaled by 0.1, so 30 becomes 3.0. Zero or negative values return
        // early and leave the field's earlier value in place.
        int shakeSensitivity = nativeAd.getShakeSensitivity();
        if(shakeSensitivity <= 0){
            return;
        }
        this.shakeSensitivity = shakeSensitivity * 0.1f;
    }
}
