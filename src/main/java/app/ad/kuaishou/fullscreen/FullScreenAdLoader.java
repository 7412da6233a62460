/*
 * Loads one Kuaishou full-screen video ad for a request's placement and wraps it in
 * KsFullScreenAdWrapper with fixed metadata and the SDK's eCPM. The wrapper goes to the
 * ListenerBinder through bindListener and then onShown. Failures go through reportEventRaw and
 * then reportEvent with the same code and message.
 */
package app.ad.kuaishou.fullscreen;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.slot.AdRequest;
import ad.fullscreen.ListenerBinder;

public class FullScreenAdLoader {
    public void load(final AdRequest adContentItem, final ListenerBinder callback) {
        // Long.parseLong throws NumberFormatException for a non-numeric placeId before the SDK is
        // asked; adNum(1) requests a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(adContentItem.adContentItem.config.placeId))
                .adNum(1)
                .build();
        // Without a load manager no request is made, and code 0 with message "null" is reported.
        if (KsAdSDK.getLoadManager() == null) {
            callback.reportEventRaw(0, "null", adContentItem);
            callback.reportEvent(0, "null", adContentItem);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                callback.reportEventRaw(errorCode, msg, adContentItem);
                callback.reportEvent(errorCode, msg, adContentItem);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported like a missing load manager; otherwise only the
                // first ad is used.
                if (list == null || list.isEmpty()) {
                    callback.reportEventRaw(0, "null", adContentItem);
                    callback.reportEvent(0, "null", adContentItem);
                    return;
                }
                KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                KsFullScreenAdWrapper fullScreenAdWrapper = new KsFullScreenAdWrapper(fullScreenVideoAd, adContentItem);
                // The setup matches the draw loader except for ad style 12, and no dispatcher is
                // set on this wrapper.
                fullScreenAdWrapper.setAdStyle(12);
                fullScreenAdWrapper.setMaterialType(4);
                fullScreenAdWrapper.setBehavior(0);
                fullScreenAdWrapper.setRequestId("kuaishou");
                fullScreenAdWrapper.setPreviousRequestId("");
                // The SDK ad's eCPM is read once here, before the binder sees the wrapper.
                fullScreenAdWrapper.setEcpmAndSort(fullScreenVideoAd.getECPM());
                callback.bindListener(fullScreenAdWrapper);
                callback.onShown(fullScreenAdWrapper);
            }
        });
    }
}
