/*
 * Creates the SDK reward video ad for one request, wraps it in a RewardVideoAdapter and starts
 * loading. The SDK's listener callbacks are then turned into adapter events and callback reports.
 * The adapter and SDK object sit in public fields so the anonymous listener can reach them once
 * the SDK calls back.
 */
package app.ad.rewardvideo;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ad.gdt.GdtAdUtil;

public class RewardVideoLoader {
    public RewardVideoAD rewardAd;
    public RewardVideoAdapter adHolder;

    public void loadAd(Context context, AdRequest adRequest, RewardAdCallback listener) {
        // The listener reads adHolder and rewardAd only when callbacks arrive, which works because
        // both are assigned before loadAD is called at the end.
        rewardAd = new RewardVideoAD(context, adRequest.adContentItem.config.placeId, new RewardVideoADListener() {
            @Override
            public void onADExpose() {
                adHolder.onAdExpose();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                adHolder.onAdReward();
            }

            @Override
            public void onADClick() {
                adHolder.onAdClick();
            }

            @Override
            public void onADClose() {
                adHolder.onAdClose();
            }

            @Override
            public void onADLoad() {
                // The request id and eCPM are read from the loaded SDK ad and replace the blank id
                // set below, before the callback receives the holder.
                adHolder.setRequestId(GdtAdUtil.getRequestId(rewardAd.getExtraInfo()));
                adHolder.setEcpm(rewardAd.getECPM());
                listener.onSuccess(adHolder);
                listener.onShown(adHolder);
            }

            @Override
            public void onError(AdError adError) {
                // Errors go to both reporting methods with the same code and message, and the
                // holder is left untouched.
                listener.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                listener.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        adHolder = new RewardVideoAdapter(rewardAd, adRequest);
        adHolder.setAdTypeCode(11);
        adHolder.setRenderMode(4);
        adHolder.setCacheFlag(0);
        adHolder.setChannelCode("guangdiantong");
        // The request id starts empty and is filled in by onADLoad.
        adHolder.setRequestId("");
        rewardAd.loadAD();
    }
}
