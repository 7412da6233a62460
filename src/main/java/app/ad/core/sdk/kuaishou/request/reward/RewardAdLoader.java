/*
 * Loads one Kuaishou rewarded video for a slot and passes the first returned ad to onSuccess and
 * then onShown. The ad is wrapped with fixed style, material, behavior and id fields and the SDK's
 * eCPM. A missing load manager, an SDK error or an empty list each call reportEventRaw and then
 * reportEvent, and no ad is delivered.
 */
package app.ad.core.sdk.kuaishou.request.reward;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

/**
 * Requests one Kuaishou rewarded video and hands it, wrapped, to the callback.
 */
public class RewardAdLoader {

    public void loadRewardAd(final AdRequest adRequest, final RewardAdCallback callback) {
        // The placement posId must parse as a long, as for the other Kuaishou loads.
        KsScene scene = new KsScene.Builder(Long.parseLong(adRequest.adContentItem.config.placeId))
                .adNum(1)
                .build();
        // Without a load manager nothing is requested; both reports get code 0 and "null".
        if (KsAdSDK.getLoadManager() == null) {
            callback.reportEventRaw(0, "null", adRequest);
            callback.reportEvent(0, "null", adRequest);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.reportEventRaw(code, msg, adRequest);
                callback.reportEvent(code, msg, adRequest);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // A null or empty list counts as a failure and uses the same 0/"null" pair as a
                // missing load manager.
                if (list == null || list.isEmpty()) {
                    callback.reportEventRaw(0, "null", adRequest);
                    callback.reportEvent(0, "null", adRequest);
                    return;
                }
                // Only the first ad is wrapped; any further entries in the list are ignored.
                KsRewardVideoAd ad = list.get(0);
                KsRewardVideoAdWrapper wrapper = new KsRewardVideoAdWrapper(ad, adRequest);
                wrapper.setAdStyle(11);
                wrapper.setMaterialType(4);
                wrapper.setBehavior(0);
                wrapper.setRequestId("kuaishou");
                wrapper.setPreviousRequestId("");
                // The SDK's eCPM is passed in unchanged.
                wrapper.setEcpmAndSort(ad.getECPM());
                // onSuccess always comes before onShown for the same wrapper.
                callback.onSuccess(wrapper);
                callback.onShown(wrapper);
            }
        });
    }
}
