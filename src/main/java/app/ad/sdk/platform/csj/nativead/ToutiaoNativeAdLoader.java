/*
 * Requests banner-type native ads from the SDK and hands them to the app's load listener wrapped
 * as ToutiaoNativeAd. loadNativeAds builds an AdSlot from the request's placement config and size,
 * adds the load sequence and prime code position when the request carries a labeled ttOption, then
 * loads asynchronously. Errors and empty results both go to reportEventRaw then reportEvent. A
 * non-empty result is wrapped ad by ad, each reported through onAdLoaded, and finally the whole
 * list goes to onLoaded.
 */
package app.ad.sdk.platform.csj.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import ads.model.Item;
import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;

/**
 * 穿山甲广告数据加载实现
 */
public class ToutiaoNativeAdLoader {

    public void loadNativeAds(final Context context, final AdRequest request, final AdDispatcher dispatcher, final AdLoadListener listener) {
        // Falls back to 1 when reqCount is zero or negative: reqCount 3 asks for 3 ads, while 0 or
        // -1 asks for 1.
        int count = request.adContentItem.config.reqCount > 0 ? request.adContentItem.config.reqCount : 1;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(request.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(request.width, request.height)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(count);

        // 聚合内部竞价代码位写入AdSlot
        Item csjConfig = request.ttOption;
        // Sequence and prime code position are set together and only for a non-empty label; a null
        // ttOption or empty label leaves the slot without both.
        if (csjConfig != null && !TextUtils.isEmpty(csjConfig.label)) {
            // The log line is written only when the config manager is in debug mode.
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD("tt_record",
                        "banner自渲染：请求前设置请求轮数及代码位，siteId = " + request.siteId + " loadSeq = " + csjConfig.sequence + " primeRit = " + csjConfig.label);
            }
            builder.setAdloadSeq(csjConfig.sequence)
                    .setPrimeRit(csjConfig.label);
        }
        // The callbacks run after loadNativeAds has returned, using the captured request,
        // dispatcher and listener.
        TTAdSdk.getAdManager().createAdNative(context)
                .loadNativeAd(builder.build(),
                        new TTAdNative.NativeAdListener() {

                            @Override
                            public void onError(int i, String s) {
                                // The SDK error code and message are passed on unchanged to both
                                // the raw and the processed event.
                                listener.reportEventRaw(i, s, request);
                                listener.reportEvent(i, s, request);
                            }

                            @Override
                            public void onNativeAdLoad(List<TTNativeAd> list) {
                                // A null or empty result is reported as code 0 with "list empty",
                                // and onLoaded is not called.
                                if (list == null || list.isEmpty()) {
                                    listener.reportEventRaw(0, "list empty", request);
                                    listener.reportEvent(0, "list empty", request);
                                    return;
                                }
                                List<NativeAd2> adList = new ArrayList<>();
                                for (TTNativeAd tAd : list) {
                                    ToutiaoNativeAd entity = new ToutiaoNativeAd(tAd, request);
                                    // Each wrapper carries the dispatcher passed to loadNativeAds.
                                    entity.setDispatcher(dispatcher);
                                    // Video ads get request type 64 whatever the request says;
                                    // isVideoAd reads creativeExtra, so an ad whose constructor
                                    // skipped that helper always takes the request's own type.
                                    if (entity.isVideoAd()) {
                                        entity.setRequestAdType(64);
                                    } else {
                                        entity.setRequestAdType(request.requestAdType);
                                    }
                                    entity.setImageMode(CsjAdUtils.getImageMode(tAd));
                                    entity.setAdStyle(CsjAdUtils.getAdStyle(tAd));
                                    entity.setSourceTag("toutiao");
                                    entity.setRequestId(CsjAdUtils.getRequestId(tAd));
                                    entity.setBiddingPrice(CsjAdUtils.getBiddingPrice(tAd));
                                    // onAdLoaded fires once per ad in SDK order, and only after
                                    // the loop does onLoaded receive the full list.
                                    listener.onAdLoaded(entity);
                                    adList.add(entity);
                                }
                                // 结果返回给监听列表
                                listener.onLoaded(adList);
                            }
                        });
    }
}
