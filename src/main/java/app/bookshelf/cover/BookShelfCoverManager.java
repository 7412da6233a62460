/*
 * Collects ads for the bookshelf cover slot into the shared pendingAds list and hands them one at
 * a time to the first waiting loader. onStart builds a request for every configured ad item except
 * a fixed set of skipped types, then sends each request according to its request type. Each loaded
 * ad enters pendingAds through onAdsLoaded and addToCache unless AdFilter rejects it. When a
 * request round ends, stopLoading either calls onStart again or calls showCachedCover, which picks
 * one ad, removes it and delivers it. Adding and taking ads both synchronize on pendingAds itself.
 */
package app.bookshelf.cover;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.controller.base.AdRequestParams;
import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.slot.AdRequest;
import app.ad.filter.AdFilter;
import app.ad.manager.AdManager;

/**
 * 书架封面广告的请求与缓存管理
 */
public class BookShelfCoverManager extends AbsPoolManager<AdController> {

    public static final String TAG3 = "YYBookShelfCoverManager";

    /**
     * Cover size in pixels, passed to every request that onStart builds. loadAd sets it from 90 by
     * 120 dp, so both values stay 0 until loadAd has run.
     */
    public int coverWidth, coverHeight;

    /**
     * The filter check and the add run inside the lock on pendingAds, the same lock
     * showCachedCover holds while it takes an ad. A rejected item is dropped without any log
     * beyond the debug line above.
     */
    private void addToCache(AdController item) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG3, "添加广告到缓存中 cp: " + item.getAdInfo().hasPrice() + " 是否是竞价广告: " + item.getAdInfo().isInsured()
                    + " 广告Bidding价格: " + item.getAdInfo().getEcpm() + " 广告保价: " + item.getAdInfo().getInsuredEcpmValue()
                    + " 配置代码位: " + item.getAdInfo().getCodeId()
                    + " 实际请求代码位: " + item.getAdInfo().getAdSource()
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(item.getAdInfo().getCreateTime())));
        }
        synchronized (pendingAds) {
            if (AdFilter.isFiltered(item))
                return;
            pendingAds.add(item);
        }
    }

    /**
     * Delivers at most one cached ad, to the loader entry returned by getFirstLoader(true). It
     * returns early when there is no entry or when that request is a preload. Otherwise it filters
     * pendingAds, moves the best ad to the front, takes index 0 and removes it from the cache. It
     * then sets the ad's layout and child index, records the entry key as the ad's level, and
     * passes the ad to the listener in a one-element list.
     */
    private void showCachedCover() {
        Map.Entry<Integer, AdSlotRequest<AdController>> entry = getFirstLoader(true);
        if (entry == null || entry.getValue().preLoadAd) {
            return;
        }
        filterAds(pendingAds);

        AdController target = selectBestAd(pendingAds);
        //把最优的广告插入到列表首位
        insertAd(pendingAds, target);

        // An empty cache reports error 20005 only when isLoadersEmpty() is true; otherwise nothing
        // is sent to the listener.
        if (pendingAds.size() <= 0) {
            if (isLoadersEmpty() && entry.getValue() != null) {
                entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
        } else {
            synchronized (pendingAds) {
                //过滤不合格广告
                filterAds(pendingAds);
                //取列表首位的广告
                AdController adInfo = pendingAds.get(0);
                // The ad is removed before it is delivered, so a later call cannot hand the same
                // ad to another loader.
                removeFromCache(adInfo);
                if (AdManager.getInstance().getConfigManager().isDebug())
                    YYLog.logD(TAG3, "使用广告 cp: " + adInfo.getAdInfo().hasPrice() + " 是否是竞价广告: " + adInfo.getAdInfo().isInsured()
                            + " 广告Bidding价格: " + adInfo.getAdInfo().getEcpm() + " 广告保价: " + adInfo.getAdInfo().getInsuredEcpmValue()
                            + " 配置代码位: " + adInfo.getAdInfo().getCodeId()
                            + " 实际请求代码位: " + adInfo.getAdInfo().getAdSource()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(adInfo.getAdInfo().getCreateTime())));
                // AdMaterial is tested before NativeAd2, so a type matching both gets layout 201.
                // Any other type keeps its current layout and child index.
                if (adInfo instanceof AdMaterial) {
                    ((AdMaterial) adInfo).setLayout(201);
                    ((AdMaterial) adInfo).setChildIndex(0);
                } else if (adInfo instanceof NativeAd2) {
                    ((NativeAd2) adInfo).setLayout(200);
                    ((NativeAd2) adInfo).setChildIndex(0);
                }
                List<AdController> ad2 = new ArrayList<>();
                // The key of the chosen loader entry is stored as the ad's extra level, recording
                // which entry the ad was served to.
                adInfo.getAdInfo().getExtra().level = entry.getKey();
                ad2.add(adInfo);
                entry.getValue().listener.onAdsLoaded(ad2);
            }
        }
    }

    /**
     * A null item is ignored. Otherwise List.remove deletes the first matching element, and does
     * nothing if the item is absent.
     */
    private void removeFromCache(AdController item) {
        if (item == null)
            return;
        pendingAds.remove(item);
    }

    /**
     * Returns the number of ads currently cached. getRequestLimit returns the same value for any
     * siteId.
     */
    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    /**
     * The size is computed after super.loadAd returns, by converting 90 by 120 dp to pixels for
     * the current device.
     */
    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
        coverWidth = YYUtils.dp2px(90f);
        coverHeight = YYUtils.dp2px(120f);
    }

    @Override
    public int getRequestLimit(int siteId) {
        return pendingAds.size();
    }

    /**
     * A single failed request is only logged, and only in debug mode. Failures reach a loader's
     * listener through onError2 or through the empty-cache path of showCachedCover.
     */
    @Override
    public void onAdFailed(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getConfigManager().isDebug())
            YYLog.logD(TAG3, "广告返回错误 cp: " + request.adContentItem.config.cp + " 错误码: " + errorCode
                    + " 错误信息: " + message + " 是否是开屏: " + (request.requestAdType == 11)
                    + " 是否是插屏广告: " + (request.requestAdType == 13) + " placeId: " + request.adContentItem.config.placeId
                    + " 阶数: " + request.adContentItem.config.status
                    + " 阶数: " + request.adContentItem.config.status
                    + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity());
    }

    /**
     * After the superclass handles the error, the code and message go unchanged to the entry from
     * getFirstLoader(true), if there is one.
     */
    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        Map.Entry<Integer, AdSlotRequest<AdController>> entry = getFirstLoader(true);
        if (entry == null)
            return;
        entry.getValue().listener.onLoadError(code, message);
    }

    /**
     * Each item in the batch goes through addToCache separately, so each one is filtered and
     * locked on its own. An empty list adds nothing.
     */
    @Override
    public void onAdsLoaded(List<AdController> data) {
        for (AdController item : data) {
            addToCache(item);
        }
    }

    /**
     * Once the configuration has loaded, the entry from getFirstLoader(false) is told that loading
     * finished. The other paths in this class pass true instead.
     */
    @Override
    public void onConfigLoaded(Context context, boolean fromCache) {
        super.onConfigLoaded(context, fromCache);
        Map.Entry<Integer, AdSlotRequest<AdController>> entry = getFirstLoader(false);
        if (entry == null)
            return;
        entry.getValue().listener.onLoadFinish();
    }

    /**
     * A null adParam returns before the superclass is called. For each configured item of siteId,
     * an adType of 0 is treated as 63. Types 10, 11, 12, 13, 16 and 69 are skipped, and every
     * other type becomes a request whose signature is registered with addRequestId. For example,
     * items with adType 0, 11 and 60 produce two requests, typed 63 and 60.
     */
    @Override
    public void onStart(Context context, AdRequestParams adParam) {
        if (adParam == null)
            return;
        super.onStart(context, adParam);
        List<AdContentItem> adsList = getAds(siteId);
        List<AdRequest> requestArray = new ArrayList<>();
        for (AdContentItem adItem : adsList) {
            int type = adItem.config.adType;
            if (type == 0) {
                type = 63;
            }
            switch (type) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 16:
                case 69:
                    continue;
                default:
            }
            //观察配置列表反回的 adType，如果是不支持的继续下一个
            AdRequest request = buildRequest(adItem, adParam, type, coverWidth, coverHeight, null).build();
            addRequestId(request.signature);
            requestArray.add(request);
            if (AdManager.getInstance().getConfigManager().isDebug())
                YYLog.logE(TAG3, "开始请求广告 cp: " + adItem.config.cp + " placeId: " + adItem.config.placeId
                        + " 数量: " + adItem.config.reqCount + " 阶数: " + adItem.config.status + " 位置: "
                        + adItem.config.position + " 请求数量：" + adItem.config.reqCount);
        }
        // All requests are built before any is sent. The dispatch switches on each built request's
        // requestAdType rather than the configured type, and anything other than 14 or 15 goes to
        // requestVideoAd.
        for (AdRequest request : requestArray) {
            switch (request.requestAdType) {
                case 14:
                    //开屏广告
                    requestSplashAd(request);
                    break;
                case 15:
                    //插屏广告
                    requestInterstitialAd(request);
                    break;
                default:
                    requestVideoAd(request);
                    break;
            }
        }
    }

    /**
     * When the round left the cache empty and isAdapterReady() is false, onStart runs again with
     * currentHolder.slot. Otherwise showCachedCover runs; with an empty cache but a ready adapter,
     * it may end by reporting 20005.
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG3, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            onStart(context, currentHolder.slot);
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug())
                YYLog.logE(TAG3, "当前层请求结束，匹配广告: ");
            showCachedCover();
        }
    }

    /**
     * Only delegates to the superclass; pendingAds is not touched here.
     */
    @Override
    public void release() {
        super.release();
    }

}
