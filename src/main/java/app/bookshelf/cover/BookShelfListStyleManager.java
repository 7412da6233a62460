/*
 * Manages the bookshelf list-style slot with the same request, cache and delivery cycle as the
 * cover manager, but holds only NativeAd2 ads. onStart sends only configured types 60 to 63, 66
 * and 67, always through requestVideoAd, using a size of 60 by 80 dp. Loaded ads pass AdFilter
 * before entering pendingAds. stopLoading either restarts requests with the current slot or calls
 * showCachedCover, which gives the first cached ad to the first loader. Filtering and reordering
 * happen under the pendingAds lock, and the list is checked for emptiness again after the second
 * filter.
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
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import app.ad.filter.AdFilter;
import app.ad.manager.AdManager;

/**
 * 书架列表样式广告的请求与缓存管理
 */
public class BookShelfListStyleManager extends AbsPoolManager<NativeAd2> {

    public static final String TAG4 = "YYBookShelfListStyle";


    /**
     * Size in pixels for every request that onStart builds. Both values are 0 until loadAd
     * converts 60 by 80 dp.
     */
    public int coverWidth, coverHeight;

    /**
     * The AdFilter check and the add share the pendingAds lock with showCachedCover, so an ad is
     * never added while that method reorders or takes from the list.
     */
    private void addToCache(NativeAd2 item) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG4, "添加广告到缓存中 cp: " + item.getAdInfo().hasPrice() + " 是否是竞价广告: " + item.getAdInfo().isInsured()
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
     * Hands at most one ad to the entry from getFirstLoader(true), and does nothing for a missing
     * entry or a preload request. An empty result after either filter reports 20005, but only when
     * isLoadersEmpty() is true. Otherwise index 0 is removed from the cache, given layout 202,
     * tagged with the entry key as its level and delivered alone.
     */
    private void showCachedCover() {
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null || entry.getValue().preLoadAd) {
            return;
        }
        // Filtering, choosing the best ad and moving it to the front all happen under one lock, so
        // no add can slip in between these steps.
        synchronized (pendingAds) {
            filterAds(pendingAds);

            NativeAd2 target = selectBestAd(pendingAds);
            //把最优的广告插入到列表首位
            insertAd(pendingAds, target);
        }

        // This size check runs outside the lock; the second filter below can still empty the list,
        // which the isEmpty check handles.
        if (pendingAds.size() <= 0) {
            if (isLoadersEmpty() && entry.getValue() != null) {
                entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
        } else {
            synchronized (pendingAds) {
                //过滤不合格广告
                filterAds(pendingAds);
                // Returning here avoids calling get(0) on a list that the second filter emptied.
                if (pendingAds.isEmpty()) {
                    if (isLoadersEmpty()) {
                        entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
                    }
                    return;
                }
                //取列表首位的广告
                NativeAd2 adInfo = pendingAds.get(0);
                // Removing the ad before delivery keeps it from being served to a second loader
                // later.
                removeFromCache(adInfo);
                if (AdManager.getInstance().getConfigManager().isDebug())
                    YYLog.logD(TAG4, "使用广告 cp: " + adInfo.getAdInfo().hasPrice() + " 是否是竞价广告: " + adInfo.getAdInfo().isInsured()
                            + " 广告Bidding价格: " + adInfo.getAdInfo().getEcpm() + " 广告保价: " + adInfo.getAdInfo().getInsuredEcpmValue()
                            + " 配置代码位: " + adInfo.getAdInfo().getCodeId()
                            + " 实际请求代码位: " + adInfo.getAdInfo().getAdSource()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(adInfo.getAdInfo().getCreateTime())));

                // Every delivered ad gets layout 202 and child index 0, whatever slot it came
                // from.
                adInfo.setLayout(202);
                adInfo.setChildIndex(0);
                List<NativeAd2> ad2 = new ArrayList<>();
                adInfo.getAdInfo().getExtra().level = entry.getKey();
                ad2.add(adInfo);
                entry.getValue().listener.onAdsLoaded(ad2);
            }
        }
    }

    /**
     * Null is ignored; otherwise the first matching element is removed.
     */
    private void removeFromCache(NativeAd2 item) {
        if (item == null)
            return;
        pendingAds.remove(item);
    }

    /**
     * Both this and getRequestLimit return the current number of cached ads.
     */
    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
        coverWidth = YYUtils.dp2px(60f);
        coverHeight = YYUtils.dp2px(80f);
    }


    @Override
    public int getRequestLimit(int siteId) {
        return pendingAds.size();
    }

    /**
     * Failures are only logged here, in debug mode. Loader listeners hear about errors through
     * onError2 or the empty-cache paths.
     */
    @Override
    public void onAdFailed(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getConfigManager().isDebug())
            YYLog.logD(TAG4, "开屏广告返回错误 cp: " + request.adContentItem.config.cp + " 错误码: " + errorCode
                    + " 错误信息: " + message + " 是否是开屏: " + (request.requestAdType == 11)
                    + " 是否是插屏广告: " + (request.requestAdType == 13) + " placeId: " + request.adContentItem.config.placeId
                    + " 阶数: " + request.adContentItem.config.status
                    + " 阶数: " + request.adContentItem.config.status
                    + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity());
    }

    /**
     * Forwards the code and message unchanged to the entry from getFirstLoader(true), after the
     * superclass has handled them.
     */
    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null)
            return;
        entry.getValue().listener.onLoadError(code, message);
    }

    /**
     * Each ad is filtered and added separately; an empty list changes nothing.
     */
    @Override
    public void onAdsLoaded(List<NativeAd2> data) {
        for (NativeAd2 item : data) {
            addToCache(item);
        }
    }

    /**
     * Tells the entry from getFirstLoader(false), if there is one, that loading finished.
     */
    @Override
    public void onConfigLoaded(Context context, boolean fromCache) {
        super.onConfigLoaded(context, fromCache);
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(false);
        if (entry == null)
            return;
        entry.getValue().listener.onLoadFinish();
    }

    /**
     * Unlike the cover manager, this is an allow-list. After adType 0 is mapped to 63, only 60,
     * 61, 62, 63, 66 and 67 become requests. For example, items with adType 0, 11 and 66 produce
     * requests typed 63 and 66.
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
                case 60:
                case 61:
                case 62:
                case 63:
                case 66:
                case 67:
                    break;
                default:
                    continue;
            }
            //观察配置列表反回的 adType，如果是不支持的继续下一个
            AdRequest request = buildRequest(adItem, adParam, type, coverWidth, coverHeight, null).build();
            addRequestId(request.signature);
            requestArray.add(request);
            if (AdManager.getInstance().getConfigManager().isDebug())
                YYLog.logE(TAG4, "开始请求广告 cp: " + adItem.config.cp + " placeId: " + adItem.config.placeId
                        + " 数量: " + adItem.config.reqCount + " 阶数: " + adItem.config.status + " 位置: "
                        + adItem.config.position + " 请求数量：" + adItem.config.reqCount);
        }
        // The switch has only a default branch, so every request goes to requestVideoAd whatever
        // its requestAdType.
        for (AdRequest request : requestArray) {
            switch (request.requestAdType) {
                default:
                    requestVideoAd(request);
                    break;
            }
        }
    }

    /**
     * With no cached ads and an adapter that is not ready, requests restart through onStart with
     * currentHolder.slot. Otherwise showCachedCover tries to deliver an ad.
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG4, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            onStart(context, currentHolder.slot);
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug())
                YYLog.logE(TAG4, "当前层请求结束，匹配广告: ");
            showCachedCover();
        }
    }

}
