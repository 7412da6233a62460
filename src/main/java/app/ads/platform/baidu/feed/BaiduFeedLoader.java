/*
 * Requests feed or banner ads from Baidu and hands each result to the listener as a BaiduFeedAd.
 * loadFeed builds bidding request parameters through BaiduAdUtils, then starts a
 * BaiduNativeManager with the slot's placement id and timeout. On success, each response is
 * wrapped and reported one at a time, and then the whole list is reported together. Failures and
 * empty results go to both of the listener's report methods.
 */
package app.ads.platform.baidu.feed;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

import app.ads.platform.baidu.BaiduAdUtils;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

/**
 * 百度 信息流广告加载器
 */
public class BaiduFeedLoader {
    /**
     * 信息流/banner
     *
     * @param activity 上下文
     * @param adSlot          广告位
     * @param dispatcher      调度器
     * @param adLoadListener  回调
     */
    public void loadFeed(Context activity, AdRequest adSlot, AdDispatcher dispatcher, final AdLoadListener adLoadListener) {
        // A configured timeout of zero or less falls back to 3000 ms, so 0 gives 3000 and 5000
        // stays 5000.
        int timeout = (adSlot.adContentItem.config.loadTimeout <= 0) ? 3000 : adSlot.adContentItem.config.loadTimeout;
        // Bidding extras are requested only when the content item reports short validity. The
        // download confirmation policy is fixed at 1.
        RequestParameters requestParameters = BaiduAdUtils.buildRequestParams(new RequestParameters.Builder().downloadAppConfirmPolicy(1),
                adSlot.siteId, adSlot.adContentItem.isShortValidity());

        final BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, adSlot.adContentItem.config.placeId, true, timeout);
        baiduNativeManager.setCacheVideoOnlyWifi(true);

        // The content type value is passed to the SDK as the bid floor.
        baiduNativeManager.setBidFloor(adSlot.adContentItem.getContentType());

        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message, NativeResponse nativeResponse) {
                // Failures are passed on unchanged to both report methods, first the raw one and
                // then the regular one.
                adLoadListener.reportEventRaw(reason, message, adSlot);
                adLoadListener.reportEvent(reason, message, adSlot);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is treated as a failure with code 0; the raw report gets an
                // empty message and the regular one gets "list error".
                if (list == null || list.size() <= 0) {
                    adLoadListener.reportEventRaw(0, "", adSlot);
                    adLoadListener.reportEvent(0, "list error", adSlot);
                    return;
                }
                List<NativeAd2> lists = new ArrayList<>();
                // Each ad triggers onAdLoaded as soon as it is wrapped; onLoaded then receives all
                // wrappers in response order.
                for (NativeResponse ad:list){
                    final BaiduFeedAd baiduFeedAd = new BaiduFeedAd(ad, adSlot);
                    baiduFeedAd.setDispatcher(dispatcher);
                    baiduFeedAd.setRequestAdType(adSlot.requestAdType);
                    baiduFeedAd.setMaterialType(BaiduAdUtils.getMaterialTypeCode(ad));//物料类型ID
                    baiduFeedAd.setActionType(BaiduAdUtils.getActionTypeCode(ad));
                    baiduFeedAd.setPlatform("baidu");//平台标识
                    baiduFeedAd.setSourceTag("");//sdk标签
                    // A non-numeric eCPM level becomes 0 through parseEcpm.
                    baiduFeedAd.setEcpm(BaiduAdUtils.parseEcpm(ad.getECPMLevel()));//ECPM price
                    adLoadListener.onAdLoaded(baiduFeedAd);
                    lists.add(baiduFeedAd);
                }
                // 广告加载成功
                adLoadListener.onLoaded(lists);
            }

            @Override
            public void onNoAd(int reason, String s1, NativeResponse nativeResponse) {
                adLoadListener.reportEventRaw(reason, s1, adSlot);
                adLoadListener.reportEvent(reason, s1, adSlot);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }
}
