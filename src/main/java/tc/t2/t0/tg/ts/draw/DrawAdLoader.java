/*
 * Requests draw-style feed ads from the ad SDK for one AdRequest and turns each returned SDK ad
 * into a configured DrawFeedAd for the caller's listener. The slot is built from the request's
 * placement id, image size and ad count, plus load-sequence data when a label is present, and the
 * SDK answers asynchronously through the anonymous listener. On success the ads are passed to
 * onAdLoaded one at a time and then together to onLoaded. SDK errors and empty results both go
 * through reportEventRaw followed by reportEvent.
 */
package tc.t2.t0.tg.ts.draw;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.csj.CsjAdUtils;
import app.ad.manager.AdManager;

public class DrawAdLoader {

    /**
     * 加载穿山甲draw信息流广告
     */
    public void loadDrawFeedAds(Context context, AdRequest request,
                                AdDispatcher dispatcher, AdLoadListener listener) {
        // A non-positive reqCount falls back to a single ad: reqCount 0 or -2 asks for 1, while
        // reqCount 3 asks for 3.
        int adCount = (request.adContentItem.config.reqCount <= 0) ? 1 : request.adContentItem.config.reqCount;
        AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(request.adContentItem.config.placeId)
                .setImageAcceptedSize(request.width, request.height)
                .setAdCount(adCount);
        // Load sequence and prime rit are only added when ttOption exists and its label is
        // non-empty; the log line inside runs only when the config manager reports debug mode.
        if (request.ttOption != null && !TextUtils.isEmpty(request.ttOption.label)){

            if (AdManager.getInstance().getConfigManager().isDebug()){
                YYLog.logD("tt_record", "自渲染draw：请求前设置请求轮数及代码位，siteId = "
                        + request.siteId + " loadSeq = " + request.ttOption.sequence + " primeRit = " + request.ttOption.label);
            }

            builder = builder.setAdloadSeq(request.ttOption.sequence).setPrimeRit(request.ttOption.label);
        }
        TTAdSdk.getAdManager().createAdNative(context).loadDrawFeedAd(builder.build(),
                new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.reportEventRaw(code, message, request);
                listener.reportEvent(code, message, request);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list != null && !list.isEmpty()){

                    List<NativeAd2> ads = new ArrayList<>();
                    for(TTDrawFeedAd ad : list) {
                        DrawFeedAd feedAd2 = new DrawFeedAd(ad, request);
                        feedAd2.setDispatcher(dispatcher);
                        // isLive reads the creative extra parsed in the DrawFeedAd constructor, so
                        // a live ad gets style 64 whatever requestAdType says.
                        if (feedAd2.isLive()) {
                            feedAd2.setAdStyle(64);
                        } else {
                            //使用请求中的广告类型
                            feedAd2.setAdStyle(request.requestAdType);
                        }
                        feedAd2.setMaterialType(CsjAdUtils.getImageMode(ad));
                        feedAd2.setBehavior(CsjAdUtils.getAdStyle(ad));
                        // The request id is always the fixed literal, while the SDK's own request
                        // id is kept as the previous request id.
                        feedAd2.setRequestId("toutiao");
                        feedAd2.setPreviousRequestId(CsjAdUtils.getRequestId(ad));
                        // The SDK bidding price sets ecpm and sort order before the ad reaches the
                        // listener.
                        feedAd2.setEcpmAndSort(CsjAdUtils.getBiddingPrice(ad));
                        listener.onAdLoaded(feedAd2);
                        ads.add(feedAd2);
                    }
                    // onLoaded runs once, after every ad in the list has gone through onAdLoaded.
                    listener.onLoaded(ads);
                }else {
                    // A null or empty list is reported with code 0, using the same two calls as
                    // onError.
                    listener.reportEventRaw(0, "list empty", request);
                    listener.reportEvent(0, "list empty", request);
                }
            }
        });
    }
}
