/*
 * Loads one vivo rewarded video and reports it through a RewardAdCallback. The SDK listener reads
 * the loader's two public fields, which are assigned after the SDK ad is built and before loadAd
 * runs, so callbacks find the current ad. The request parameters are the slot id, a fetch timeout,
 * a WeChat app id, back-url info and a floor price. A context that is not an Activity ends the
 * request with an error report before anything is built.
 */
package app.ad.vivo.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ads.config.AdConfig;
import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ad.vivo.VivoAdUtils;

public class VivoRewardVideoLoader {
    /**
     * Both fields are shared with the listener. Calling loadRewardVideo again on the same loader
     * replaces them, so callbacks from the earlier ad then reach the new one.
     */
    public UnifiedVivoRewardVideoAd rewardVideoAd;
    public VivoRewardVideoAdData adData;

    public void loadRewardVideo(Context context, final AdRequest request,
                                final RewardAdCallback callback) {
        // A null context also fails this check and is reported with code 0.
        if (!(context instanceof Activity)) {
            String errorMsg = "context null or context is not Activity";
            callback.reportEventRaw(0, errorMsg, request);
            callback.reportEvent(0, errorMsg, request);
            return;
        }
        AdConfig adConfig = request.adContentItem.config;
        int loadTimeout = adConfig.loadTimeout;
        // A timeout of zero or less becomes 3000 ms; for example, -1 is sent as 3000.
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }

        AdParams.Builder adParamsBuilder = new AdParams.Builder(adConfig.placeId);
        adParamsBuilder.setFetchTimeout(loadTimeout);
        String wxAppId = "YOUR_WX_APP_ID";
        if (!TextUtils.isEmpty(wxAppId)) {
            adParamsBuilder.setWxAppid(wxAppId);
        }
        BackUrlInfo backUrlInfo = new BackUrlInfo("", "");
        adParamsBuilder.setBackUrlInfo(backUrlInfo);
        // As in the native loader, the floor price comes from getContentType().
        adParamsBuilder.setFloorPrice(request.adContentItem.getContentType());
        AdParams adParams = adParamsBuilder.build();
        VivoAdUtils.logFloorPriceWithTag(adParams, "信息流", request.adContentItem.config);
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                // When the ad is ready, the price is read from the rewardVideoAd field. onSuccess
                // and onShown are both called at that point, before any actual show.
                if (callback != null && adData != null) {
                    adData.setEcpmAndSort(rewardVideoAd.getPrice());
                    callback.onSuccess(adData);
                    callback.onShown(adData);
                }
            }

            @Override
            public void onAdShow() {
                if (adData != null) {
                    adData.onShow();

                }
            }

            @Override
            public void onAdClick() {
                if (adData != null) {
                    adData.onClick();

                }
            }

            @Override
            public void onAdClose() {
                if (adData != null) {
                    adData.onAdClose();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                if (callback != null) {
                    // Failures go to reportEvent first and reportEventRaw second, using vivo's
                    // code and message.
                    callback.reportEvent(vivoAdError.getCode(), vivoAdError.getMsg(), request);
                    callback.reportEventRaw(vivoAdError.getCode(), vivoAdError.getMsg(), request);
                }
            }

            @Override
            public void onRewardVerify() {
                if (adData != null) {
                    // The reward verification is passed on to the data object.
                    adData.onRewardVerify();
                }
            }

        });
        // The data object needs the SDK ad, so it is created after it and before loading. Its
        // style, material type and behavior are fixed values.
        adData = new VivoRewardVideoAdData(unifiedVivoRewardVideoAd, request);
        adData.setAdStyle(11);
        adData.setMaterialType(4);
        adData.setBehavior(0);
        adData.setRequestId("vivo");
        adData.setPreviousRequestId("");
        (rewardVideoAd = unifiedVivoRewardVideoAd).loadAd();
    }
}
