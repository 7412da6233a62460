/*
 * Turns a slot AdRequest into an API ad request, loads it as a feed through the adapter that
 * AdManager's API manager picks, and reports the outcome to a RewardAdCallback. onLoadSuccess
 * hands the raw result list and the listener to RewardAdUtils.notifyFilteredAds. onFilteredAds
 * takes the first ad, wraps it in a NativeAdWrapper with fixed type fields and its price values,
 * and reports it as loaded and then shown. Load errors are reported as events, and most error
 * codes are also reported raw.
 */
package app.ad.mixnative;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import app.ad.core.AppContext;
import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ad.reward4.RewardAd;
import app.ad.reward4.RewardAdLoadListener;
import app.ad.reward4.RewardAdUtils;
import app.ads.AdManager;

public class NativeAdLoader {

    public void loadAd(Context context, AdRequest adRequest, RewardAdCallback callback) {

        // Any count at or below zero from config becomes 1, so -2 or 0 requests one ad and 3 stays
        // 3.
        int reqCount = adRequest.adContentItem.config.reqCount;
        if (reqCount <= 0) {
            reqCount = 1;
        }
        // Stays an empty string when there is no extra map; otherwise it holds the map serialized
        // to JSON with Gson.
        String extraInfo = "";
        if (adRequest.extraMap != null) {
            extraInfo = new Gson().toJson(adRequest.extraMap);
        }
        // The name is fully qualified because the slot request type has the same simple name.
        // autoDownload is the inverse of isOwnRendered, night mode is read at call time, and the
        // slot signature becomes yyRequestId.
        app.ads.request.AdRequest rewardAdRequest = new app.ads.request.AdRequest.AdRequestBuilder()
                .cp(adRequest.adContentItem.config.cp)
                .appId(adRequest.adContentItem.config.appKey)
                .placeId(adRequest.adContentItem.config.placeId)
                .reqCount(reqCount)
                .width(adRequest.width)
                .height(adRequest.height)
                .bidding(adRequest.adContentItem.isShortValidity())
                .bidFloor(adRequest.adContentItem.getContentType())
                .siteId(adRequest.siteId)
                .style(adRequest.adContentItem.config.style)
                .extras(adRequest.adContentItem.config.extra)
                .autoDownload(!adRequest.adContentItem.isOwnRendered())
                .night(AppContext.isNightMode())
                .sensibility(adRequest.adContentItem.config.sensitivity)
                .triggerMode(adRequest.adContentItem.config.triggerMode)
                .localOption(adRequest.localOption)
                .sessionId(adRequest.sessionId)
                .bookId(adRequest.bookId)
                .chapterId(adRequest.chapterId)
                .yyRequestId(adRequest.signature)
                .extraInfo(extraInfo)
                .requestType(6)
                .openBrowser(adRequest.apiOpenBrowser)
                .build();

        // The adapter is chosen from the request just built, and onFeedLoaded starts the load with
        // this listener.
        AdManager.getApiManager()
                .getAdapter(rewardAdRequest)
                .onFeedLoaded(context, rewardAdRequest, new RewardAdLoadListener() {
                    @Override
                    public void onError(int code, String errMsg) {
                        // Codes -100810 and -100811 skip only the raw report; every error, those
                        // two included, still goes to reportEvent.
                        if (code != -100810 && code != -100811) {
                            callback.reportEventRaw(code, errMsg, adRequest);
                        }
                        callback.reportEvent(code, errMsg, adRequest);
                    }

                    @Override
                    public void onFilteredAds(List<RewardAd> rewardAdList) {
                        // A null list, an empty list or a null first element all count as failure,
                        // reported raw and normal with code 0 and "list empty"; no wrapper is
                        // created.
                        if (rewardAdList == null || rewardAdList.isEmpty() || rewardAdList.get(0) == null) {
                            callback.reportEventRaw(0, "list empty", adRequest);
                            callback.reportEvent(0, "list empty", adRequest);
                            return;
                        }
                        // Only the first ad is used; any further ads in the list are ignored.
                        RewardAd ad = rewardAdList.get(0);
                        NativeAdWrapper nativeViewHolder = new NativeAdWrapper(ad, adRequest);
                        nativeViewHolder.setAdType(11);
                        nativeViewHolder.setSourceType(4);
                        nativeViewHolder.setPosition(0);
                        nativeViewHolder.setDspName(ad.getDspName());
                        nativeViewHolder.setSourceInfo("");
                        // Two separate prices are kept: getBidEcpm goes into the extra's bidPrice,
                        // while getEcpm becomes the wrapper's ecpm.
                        nativeViewHolder.getExtra().bidPrice = ad.getBidEcpm();
                        nativeViewHolder.setEcpm(ad.getEcpm());
                        // onSuccess comes before onShown, and both run as soon as the load
                        // succeeds.
                        callback.onSuccess(nativeViewHolder);
                        callback.onShown(nativeViewHolder);
                    }

                    @Override
                    public void onLoadSuccess(List rewardAdList) {
                        // Raw List type; the listener passes itself so the utility can call back
                        // into it.
                        RewardAdUtils.notifyFilteredAds(this, rewardAdList);
                    }
                });

    }

}
