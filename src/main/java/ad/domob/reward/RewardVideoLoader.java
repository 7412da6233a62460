/*
 * Starts a Domob reward-video template load for a placement and turns the result into a
 * RewardVideoAd2. A null context or a null loaded object is reported through reportEventRaw and
 * reportEvent with code 0, and an SDK load failure with the SDK's own code and message. On
 * success, the wrapper is stored in rewardAd and given fixed style, material, behavior and request
 * values plus the bid price. It is then handed to the callback. A later render failure destroys
 * and clears the stored wrapper.
 */
package ad.domob.reward;

import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * 多盟激励视频广告加载器
 */
public class RewardVideoLoader {
    public RewardVideoAd2 rewardAd;

    /**
     * Every failure path calls onAdError and then onLoadFailed (the SDK's code, else 0). A successful load
     * calls onAdLoaded and then onAdReady.
     */
    public void loadRewardVideo(Context context, AdRequest adRequest, RewardAdCallback callBack){
        // The method returns before it reads adRequest, so a null context never reaches the SDK.
        // On a successful load, the callback gets onSuccess and then onShown with the same
        // wrapper.
        if(context == null){
            callBack.reportEventRaw(0,"context is null" , adRequest);
            callBack.reportEvent( 0, "context is null" , adRequest);
            return;
        }
        DMAdConfig config = new DMAdConfig()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setRequestId(adRequest.signature)
                .setRewardTime(5);
        DMAdSdk.getInstance().loadRewardVideoAdTemplate(
            context, config,
            new DMRewardAdListener() {
                @Override
                public void onLoadFail(int i, String s) {
                    callBack.reportEventRaw(i,s , adRequest);
                    callBack.reportEvent( i, s , adRequest);
                }

                @Override
                public void onRenderSuccess(DMTemplateAd dmTemplateAd) {

                }

                @Override
                public void onRenderFail(int i, String s) {
                    String message = "onRenderFail i: " + i + " s: " + s;

                    // The field is read once into a local, so the null check and destroy act on
                    // the same instance; this path reports nothing to the callback.
                    RewardVideoAd2 adObj = rewardAd;
                    if (adObj != null) {
                        adObj.destroy();
                        rewardAd = null;
                    }
                }

                @Override
                public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                    if(dmTemplateAd == null){
                        callBack.reportEventRaw(0,"obj is null" , adRequest);
                        callBack.reportEvent( 0, "obj is null" , adRequest);
                        return;
                    }
                    rewardAd = new RewardVideoAd2(dmTemplateAd , adRequest);
                    rewardAd.setAdStyle(11);
                    rewardAd.setMaterialType(4);
                    rewardAd.setBehavior(0);
                    rewardAd.setRequestId("domob");
                    rewardAd.setPreviousRequestId("");

                    // The cast narrows the SDK bid price to int before it goes into
                    // setEcpmAndSort.
                    rewardAd.setEcpmAndSort((int) dmTemplateAd.getBidPrice());

                    callBack.onSuccess(rewardAd);
                    callBack.onShown(rewardAd);
                }
            }

        );
    }

}
