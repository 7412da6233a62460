/*
 * Requests one Tanx feed ad for a slot and delivers the results through AdLoadListener. load
 * builds a TanxAdSlot from the slot's placement id and hands it to a request loader with a
 * callback. Errors and timeouts report through reportEventRaw and then reportEvent. On success,
 * each ad that has bid info is wrapped in a TanXFeedObj and passed to onAdLoaded, and the
 * collected list then goes to onLoaded. If nothing usable remains, the loader reports "list null"
 * with code 0.
 */
package app.ad.tanx.feed;

import android.content.Context;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.evveza.ad.partner.tanx.feed.TanXFeedObj;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.ad.tanx.TanxAdHelper;

public class TanxFeedLoader {

    private final static String LOG_TAG = "TanXFeed";

    /**
     * 加载广告数据
     */
    public void load(Context context, AdRequest slot, AdDispatcher adapter, AdLoadListener listener) {

        // A new request loader is created on every call, so loads share no state. The slot asks
        // for a single ad, caches and plays video on Wi-Fi, and leaves autoplay on.
        ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(context);
        //表示请求广告
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(slot.adContentItem.config.placeId)//广告位id
                .setCacheUnderWifi(true)
                .setPlayUnderWifi(true)
                .setNotAutoPlay(false)
                .setFeedBackDialog(false)
                .setVideoParam(new VideoParam(true, false))
                .build();

        requestLoader.request(adSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>() {
            @Override
            public void onError(TanxError tanxError) {//广告请求失败
                YYLog.logD(LOG_TAG, "onError code:" + tanxError.getCode() + " message:" + tanxError.getMessage());
                // The raw report always comes first, and both calls carry the same code and
                // message.
                listener.reportEventRaw(tanxError.getCode(), tanxError.getMessage(), slot);
                listener.reportEvent(tanxError.getCode(), tanxError.getMessage(), slot);
            }

            @Override
            public void onSuccess(List<ITanxFeedAd> list) {
                YYLog.logD(LOG_TAG, "onSuccess");
                // A null or empty result is reported with code 0.
                if (list == null || list.isEmpty()) {
                    listener.reportEventRaw(0, "list null", slot);
                    listener.reportEvent(0, "list null", slot);
                } else {
                    List<NativeAd2> ads = new ArrayList<>();
                    for (ITanxFeedAd ad : list) {
                        //跳过没有竞价信息的广告
                        if (ad.getBidInfo() == null) {
                            continue;
                        }
                        // Bid price and template size are read from getBidInfo below, so skipping
                        // null bid info above keeps those reads from throwing.
                        TanXFeedObj feedObj = new TanXFeedObj(ad, slot);
                        feedObj.setAdDispatcher(adapter);
                        feedObj.setRequestAdType(slot.requestAdType);
                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            CreativeItem creativeItem = ad.getBidInfo().getCreativeItem();
                            String message = "onADLoaded 111 title: " + creativeItem.getTitle()
                                    + " desc: " + creativeItem.getDescription()
                                    + " width: " + ad.getBidInfo().getTemplateWidth()
                                    + " height: " + ad.getBidInfo().getTemplateHeight()
                                    + " img: " + creativeItem.getImageUrl()
                                    + " logo:" + creativeItem.getAdvLogo();
                        }
                        // Uses TanxAdHelper's mapping: ad type 11 or 13 gives 2, and 10 or 12
                        // gives 1.
                        feedObj.setMaterialType(TanxAdHelper.getMaterialType(ad));
                        feedObj.setCpName("tanxsdk");
                        feedObj.setExtraInfo("");
                        // eCPM is 85% of the bid, truncated by the int cast. A bid of 1000 gives
                        // 850, and 999 gives 849.15, which becomes 849.
                        feedObj.setEcpm((int)(ad.getBidInfo().getBidPrice()*0.85));
                        YYLog.logD("tanxTag", "tanx出价" + ad.getBidInfo().getBidPrice()+ " tanx实际价格：" + feedObj.getEcpm());
                        // onAdLoaded fires for each ad as it is wrapped, before onLoaded receives
                        // the whole list.
                        listener.onAdLoaded(feedObj);
                        ads.add(feedObj);
                    }
                    // When every ad lacked bid info, the outcome is reported like an empty
                    // response, so onLoaded never receives an empty list.
                    if (ads.isEmpty()) {
                        listener.reportEventRaw(0, "list null", slot);
                        listener.reportEvent(0, "list null", slot);
                    } else {
                        listener.onLoaded(ads);
                    }
                }
            }

            @Override
            public void onTimeOut() {
                //广告请求超时
                YYLog.logD(LOG_TAG, "onTimeOut");
                // A timeout is reported with code -1.
                listener.reportEventRaw(-1, "time out", slot);
                listener.reportEvent(-1, "time out", slot);
            }
        });
    }
}
