/*
 * Requests a reward video from the ad SDK for the placement configured in an AdRequest and reports
 * the outcome to a RewardAdCallback. A successful load is wrapped in RewardVideoAd2, tagged with
 * fixed material, interaction, bidding, SDK-name and channel values plus a price-based eCPM, and
 * handed over; a failure becomes two error reports.
 */
package app.ad.reward2;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

public class RewardVideoLoader {


    public void loadRewardVideo(Context c, AdRequest adRequest, RewardAdCallback callback) {
        AdSlot slot = new AdSlot.Builder().setPtgSlotId(adRequest.adContentItem.config.placeId).build();
        PtgAdSdk.get().loadRewardVideoAd(c,slot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
                RewardVideoAd2 nativeAd = new RewardVideoAd2(ptgRewardVideoAd,adRequest);
                nativeAd.setMaterialType(11);
                nativeAd.setInteractionType(4);
                nativeAd.setBiddingType(0);
                nativeAd.setSdkName("fanweisdk");
                nativeAd.setChannelName("");
                // The eCPM is the advert data's price when the SDK supplies advert data, and 0
                // otherwise.
                nativeAd.setEcpm(ptgRewardVideoAd.getAdvertData()!=null ? ptgRewardVideoAd.getAdvertData().getPrice() : 0);
                callback.onSuccess(nativeAd);
                // onShown is called right after onSuccess, at load time, not when the video
                // actually plays.
                callback.onShown(nativeAd);
            }

            @Override
            public void onError(AdError adError) {
                // With a null error both reports carry code 0 and an empty message.
                int code = 0;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getMessage();
                }
                callback.reportEventRaw(code,msg,adRequest);
                callback.reportEvent(code,msg,adRequest);
            }
        });
    }
}
