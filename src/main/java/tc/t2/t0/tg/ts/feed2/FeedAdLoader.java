/*
 * Requests self-rendered feed ads from the ad SDK and turns each returned item into a
 * ToutiaoFeedAd. The ad count comes from the slot config, the image size from the request, and an
 * optional ttOption adds load sequence and prime code id. Each wrapped ad is given the dispatcher,
 * a style, material type, behaviour, the SDK's request id and its bidding price, announced through
 * onAdLoaded, and the whole batch is then passed once to onLoaded. Errors and empty results go to
 * reportEvent and reportEventRaw instead.
 */
package tc.t2.t0.tg.ts.feed2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import ads.view.factory.AdDispatcher;
import ads.model.Item;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.csj.CsjAdUtils;
import app.ad.manager.AdManager;

/**
 * 穿山甲信息流广告加载
 */
public class FeedAdLoader {

    public void loadFeedAd(Context ctx, AdRequest adRequest, AdDispatcher dispatcher, final AdLoadListener listener) {
        int count = adRequest.adContentItem.config.reqCount;
        // A zero or negative reqCount falls back to one ad, so a config of 0 or -3 still asks for
        // 1.
        if (count <= 0) {
            count = 1;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .setAdCount(count);
        Item ttOption = adRequest.ttOption;
        // As with the banner loader, the label alone decides whether sequence and prime code id
        // are sent.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.label)) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD("tt_record", "自渲染贴片：请求前设置请求轮数及代码位，" +
                        "siteId = " + adRequest.siteId + " loadSeq = " + ttOption.sequence + " primeRit = " + ttOption.label);
            }
            builder.setAdloadSeq(ttOption.sequence).setPrimeRit(ttOption.label);
        }
        TTAdSdk.getAdManager().createAdNative(ctx).loadStream(builder.build(), new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String s) {
                listener.reportEvent(code, s, adRequest);
                listener.reportEventRaw(code, s, adRequest);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    // An empty result is reported with code 0 and "list empty", and onLoaded is
                    // not called.
                    listener.reportEvent(0, "list empty", adRequest);
                    listener.reportEventRaw(0, "list empty", adRequest);
                    return;
                }
                List<NativeAd2> nativeAdList = new ArrayList<>();
                for (TTFeedAd origin : list) {
                    ToutiaoFeedAd feedAd = new ToutiaoFeedAd(origin, adRequest);
                    feedAd.setDispatcher(dispatcher);
                    // isLive reads extraInfo built in the ToutiaoFeedAd constructor, so the style
                    // can only be chosen after construction; such ads get style 64, the rest take
                    // the request's requestAdType.
                    if (feedAd.isLive()) {
                        feedAd.setAdStyle(64);
                    } else {
                        feedAd.setAdStyle(adRequest.requestAdType);
                    }
                    feedAd.setMaterialType(CsjAdUtils.getImageMode(origin));
                    feedAd.setBehavior(CsjAdUtils.getAdStyle(origin));
                    feedAd.setRequestId("toutiao");
                    feedAd.setPreviousRequestId(CsjAdUtils.getRequestId(origin));
                    feedAd.setEcpmAndSort(CsjAdUtils.getBiddingPrice(origin));
                    // Each ad is announced as soon as it is wrapped, and the same objects are
                    // collected in input order for the single onLoaded call after the loop.
                    listener.onAdLoaded(feedAd);
                    nativeAdList.add(feedAd);
                }
                listener.onLoaded(nativeAdList);
            }
        });
    }
}
