/*
 * Loads a single banner-style native ad for a slot request and binds the result to an activity
 * through an ActivityAdBinder. Slot and content config values are copied into a core AdRequest,
 * and the load goes through the adapter the API manager picks for it. A loaded BannerAd is wrapped
 * in a SingleNativeAd, configured, attached to an activity and then reported as shown. Errors go
 * to reportError, except for two skipped codes, and always to onLoadFailed.
 */
package ad.render.single;

import android.content.Context;

import com.google.gson.Gson;

import app.ads.AdManager;
import app.ad.banner3.BannerAd;
import app.ad.banner3.BannerAdLoadListener;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import ad.activity.ActivityAdBinder;
import app.ads.bridge.AdTypeUtil;

public class SingleNativeAdLoader {

    public void loadAd(Context context, ad.slot.AdRequest adRequest, AdDispatcher dispatcher, ActivityAdBinder binder) {
        // Same default rule as the list loader, read from config.adCount: a count of 0 or below
        // requests one ad.
        int adCount = 1;
        String extra = "";
        if (adRequest.adContentItem.config.adCount > 0)
            adCount = adRequest.adContentItem.config.adCount;
        if (adRequest.extraMap != null)
            extra = new Gson().toJson(adRequest.extraMap);
        // This request takes its app id from config.appId, fixes the bid floor at 0, sets no bid
        // type and uses ad type 7.
        AdRequest coreRequest = new AdRequest.AdRequestBuilder()
                .setAppId(adRequest.adContentItem.config.appId)
                .setPlaceId(adRequest.adContentItem.config.placeId)
                .setSlotId(adRequest.adContentItem.config.slotId)
                .setAdCount(adCount)
                .setWidth(adRequest.width)
                .setHeight(adRequest.height)
                .setAppKey(adRequest.adContentItem.getAppKey())
                .setAdSource(adRequest.adContentItem.getAdSource())
                .setSiteId(adRequest.siteId)
                .setStyle(adRequest.adContentItem.config.style)
                .setTemplate(adRequest.adContentItem.config.template)
                .setSoundEnabled(!adRequest.adContentItem.isMuted())
                .setChannel(AppContext.getChannelId())
                .setBidFloor(0.0F)
                .setLocalOption((adRequest.localOption))
                .setSessionId(adRequest.sessionId)
                .setBookId(adRequest.bookId)
                .setSignature(adRequest.signature)
                .setChapterId(adRequest.chapterId)
                .setExtra(extra)
                .setAdType(7)
                .setApiOpenBrowser(adRequest.apiOpenBrowser)
                .build();

        AdManager.getApiManager().getAdapter(coreRequest).onSuccess2(context, coreRequest, new BannerAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // codes -100810 and -100811 are not reported as errors
                if (code != -100810 &&
                        code != -100811) {
                    binder.reportError(code, msg, adRequest);
                }
                // Every failure reaches onLoadFailed, including the two codes kept out of
                // reportError.
                binder.onLoadFailed(code, msg, adRequest);
            }

            @Override
            public void onAdLoaded(BannerAd ad) {
                // A null ad is treated as a failure with code 0, reported on both channels.
                if (ad == null) {
                    binder.reportError(0, "obj is null", adRequest);
                    binder.onLoadFailed(0, "obj is null", adRequest);
                    return;
                }
                // The wrapper gets the dispatcher, request ad type, style and behavior derived
                // from the ad, the request id, an empty trace id, the creative id and ecpm.
                SingleNativeAd adAdapter = new SingleNativeAd(ad, adRequest);
                adAdapter.setDispatcher(dispatcher);
                adAdapter.setRequestAdType(adRequest.requestAdType);
                adAdapter.setAdStyle(AdTypeUtil.resolveAdStyle(ad));
                adAdapter.setBehavior(AdTypeUtil.mapBehavior(ad));
                adAdapter.setRequestId(ad.getRequestId());
                adAdapter.setTraceId("");
                adAdapter.getExtra().creativeId = ad.getCreativeId();
                adAdapter.setEcpm(ad.getEcpm());
                // The wrapper is bound to an activity before onShown, so it is attached by the
                // time it is reported as shown.
                binder.bindActivity(adAdapter);
                binder.onShown(adAdapter);


            }
        });
    }

}
