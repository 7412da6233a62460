/*
 * Loads one Kuaishou draw ad for a request's placement and passes it to the load callback. The ad
 * is wrapped in a KsDrawAdWrapper carrying fixed metadata and the SDK's eCPM. Every failure path
 * calls reportEventRaw and then reportEvent with the same code and message.
 */
package app.ad.kuaishou.draw;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.slot.AdRequest;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ads.view.factory.AdDispatcher;

public class DrawAdLoader {
    public void load(final AdRequest request, final AdDispatcher dispatcher, final AdLoadCallback callback) {
        // Long.parseLong throws NumberFormatException if placeId is not a decimal number, before
        // any callback is reached; adNum(1) asks for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(request.adContentItem.config.placeId))
                .adNum(1)
                .build();
        // With no load manager nothing is requested, and the failure is reported as code 0 with
        // message "null".
        if (KsAdSDK.getLoadManager() == null) {
            callback.reportEventRaw(0, "null", request);
            callback.reportEvent(0, "null", request);
            return;
        }
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                callback.reportEventRaw(errorCode, msg, request);
                callback.reportEvent(errorCode, msg, request);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                // A null or empty result counts as a failure and is reported like a missing load
                // manager; otherwise only the first ad is used.
                if (list == null || list.isEmpty()) {
                    callback.reportEventRaw(0, "null", request);
                    callback.reportEvent(0, "null", request);
                    return;
                }
                KsDrawAd drawAd = list.get(0);
                KsDrawAdWrapper drawAdWrapper = new KsDrawAdWrapper(drawAd, request);
                drawAdWrapper.setDispatcher(dispatcher);
                drawAdWrapper.setAdStyle(14);
                drawAdWrapper.setMaterialType(4);
                drawAdWrapper.setBehavior(0);
                drawAdWrapper.setRequestId("kuaishou");
                drawAdWrapper.setPreviousRequestId("");
                // The SDK ad's eCPM is read once here, and onSuccess and then onShown receive the
                // wrapper straight after.
                drawAdWrapper.setEcpmAndSort(drawAd.getECPM());
                callback.onSuccess(drawAdWrapper);
                callback.onShown(drawAdWrapper);
            }
        });
    }
}
