/*
 * Requests one interstitial ad from the Ks SDK for a slot's placement ID. It wraps the first
 * result in a KuaishouInterstitialAd with fixed type, cache, bid and source settings. It then
 * binds the wrapper to the InsertAdBinder before signalling onShown. SDK errors and empty results
 * report through both reportEvent and reportEventRaw.
 */
package ad.kuaishou.interstitial;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;

/**
 * 快手插屏广告加载
 */
public class InterstitialAdLoader {

    public void loadInterstitialAd2(AdRequest slot, InsertAdBinder callback) {
        // A non-numeric placeId throws NumberFormatException here, before any callback runs;
        // adNum(1) asks for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adContentItem.config.placeId)).adNum(1).build();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // With no load manager only reportEventRaw is called, with code 0 and the message "null
        // obj".
        if (mLoadManager == null) {
            callback.reportEventRaw(0,
                    "null obj",
                    slot);
            return;
        }
        mLoadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                callback.reportEvent(i, s, slot);
                callback.reportEventRaw(i, s, slot);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list is treated as a failure and reported with code 0 and "list
                // null".
                if (list ==  null || list.size() <= 0) {
                    callback.reportEvent(0, "list null", slot);
                    callback.reportEventRaw(0,
                            "list null",
                            slot);
                    return;
                }
                // Only the first ad is wrapped, matching the single ad requested.
                KsInterstitialAd interstitialAd = list.get(0);
                KuaishouInterstitialAd ksInsertAd = new KuaishouInterstitialAd(interstitialAd, slot);
                ksInsertAd.setAdType(13);
                ksInsertAd.setCacheTimeType(4);
                ksInsertAd.setBidMode(0);
                ksInsertAd.setAdEcpm(interstitialAd.getECPM());
                ksInsertAd.setAdSource("kuaishou");
                ksInsertAd.setAdSourceExtra("");
                // bindController runs before onShown, so the binder already holds the ad when
                // onShown fires.
                callback.bindController(ksInsertAd);
                callback.onShown(ksInsertAd);
            }
        });
    }
}
