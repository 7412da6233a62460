/*
 * Loads one Tanx reward video. It builds a single-ad slot under the configured place id, asks the
 * SDK, and answers through the RewardAdCallback. A usable answer is wrapped in a TanxRewardAd with
 * style, material type, request ids and price set, then passed to onSuccess and onShown, in that
 * order. An error, an empty answer or a timeout goes to reportEventRaw and then to reportEvent.
 */
package app.ad.sdk.partner.tanx.request.draw;

import android.content.Context;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Loads one Tanx reward video for the slot and hands it over as a TanxRewardAd, priced like the
 * feed ads (85% of the bid); errors, an empty answer (code 0) and a timeout (code -1) are reported
 * as the feed loader reports them.
 */
public class TanxDrawController {

    public void load(Context context, AdRequest slot, RewardAdCallback callback) {
        ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(context);
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(slot.adContentItem.config.placeId)
                .build();
        requestLoader.requestReward(adSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxRewardVideoAd>() {
            @Override
            public void onError(TanxError tanxError) {
                callback.reportEventRaw(tanxError.getCode(), tanxError.getMessage(), slot);
                callback.reportEvent(tanxError.getCode(), tanxError.getMessage(), slot);
            }

            @Override
            public void onSuccess(List<ITanxRewardVideoAd> list) {
                // Only the first ad is used, and an answer without bid info counts as empty
                // because the price below is read from that bid info.
                if (list == null || list.isEmpty() || list.get(0).getBidInfo() == null) {
                    callback.reportEventRaw(0, "list null", slot);
                    callback.reportEvent(0, "list null", slot);
                    return;
                }
                ITanxRewardVideoAd ad = list.get(0);
                TanxRewardAd rewardAd = new TanxRewardAd(ad, slot);
                rewardAd.setAdStyle(slot.requestAdType);
                // The material type is a fixed 2 here rather than read from the ad.
                rewardAd.setMaterialType(2);
                rewardAd.setRequestId("tanxsdk");
                rewardAd.setPreviousRequestId("");
                // The int cast drops the fraction: a bid of 1000 gives 850, and a bid of 333 gives
                // 283.05, which becomes 283.
                rewardAd.setEcpmAndSort((int) (ad.getBidInfo().getBidPrice() * 0.85));
                callback.onSuccess(rewardAd);
                // onShown is called here at load time, right after onSuccess.
                callback.onShown(rewardAd);
            }

            @Override
            public void onTimeOut() {
                callback.reportEventRaw(-1, "time out", slot);
                callback.reportEvent(-1, "time out", slot);
            }
        });
    }
}
