/*
 * Loads a single CSJ rewarded video for the request's placement id. An SDK error or a null ad is
 * reported through the callback twice, raw first. A loaded ad is wrapped in CsjRewardVideoAd,
 * tagged with style 11 and its SDK bid price, and handed to onSuccess and then onShown, whose
 * default does nothing.
 */
package app.ad.sdk.channel.csj.loader.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Requests one CSJ rewarded video and hands it, wrapped, to the callback.
 */
public class RewardAdLoader {

    public void loadRewardAd(Context context, final AdRequest adRequest, final RewardAdCallback callback) {
        // Deep links are allowed and only one ad is requested, since only one wrapper is built per
        // load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.reportEventRaw(code, message, adRequest);
                callback.reportEvent(code, message, adRequest);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A missing ad is reported as code 0 with message "null", through the same two
                // calls as an SDK error.
                if (ad == null) {
                    callback.reportEventRaw(0, "null", adRequest);
                    callback.reportEvent(0, "null", adRequest);
                    return;
                }
                CsjRewardVideoAd wrapper = new CsjRewardVideoAd(ad, adRequest);
                wrapper.setAdStyle(11);
                wrapper.setMaterialType(4);
                wrapper.setBehavior(0);
                wrapper.setRequestId("toutiao");
                wrapper.setPreviousRequestId("");
                wrapper.setEcpmAndSort(CsjAdUtils.getBiddingPrice(ad));
                callback.onSuccess(wrapper);
                callback.onShown(wrapper);
            }

            // The ad is delivered on load, so both cache callbacks are left empty.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }
}
