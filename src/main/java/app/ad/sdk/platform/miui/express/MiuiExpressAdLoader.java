package app.ad.sdk.platform.miui.express;

import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Loads a Mimo reward video for the slot's place id and hands it over as a MiuiRewardAd; a failed
 * load is reported with the SDK's code.
 */
public class MiuiExpressAdLoader {

    public void loadAd(Context context, AdRequest adSlot, RewardAdCallback listener) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(adSlot.adContentItem.config.placeId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                MiuiRewardAd rewardAd = new MiuiRewardAd(rewardVideoAd, adSlot);
                rewardAd.setAdStyle(adSlot.requestAdType);
                rewardAd.setMaterialType(2);
                rewardAd.setRequestId("xiaomi");
                rewardAd.setPreviousRequestId("");
                rewardAd.setEcpmAndSort(parsePrice(rewardVideoAd));
                listener.onSuccess(rewardAd);
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                listener.reportEventRaw(code, msg, adSlot);
                listener.reportEvent(code, msg, adSlot);
            }
        });
    }

    /** The "price" entry of the media extra (fen), as for the native ads; 0 when missing. */
    private static int parsePrice(RewardVideoAd ad) {
        Object price = ad.getMediaExtraInfo().get("price");
        return price instanceof Number ? ((Number) price).intValue() : 0;
    }
}
