/*
 * Keeps a pool of native ad responses for an insert placement and decides when one may be shown.
 * onStart turns the content items for a site into AdRequests and dispatches them; each loaded
 * response comes back through requestNativeAd's binder into onAdsLoaded. From there
 * checkPriceAndPool and shouldAddAd admit it to the shared pool or the cache pool inherited from
 * AbsPoolManager. stopLoading ends each tier: it either starts the next tier through onStart, or
 * matches the first waiting loader through deliverAd and then keeps filling or trims the pool.
 * canShowInsertAd, onInsertShown and deliverAd share consecutiveMiss, canRequest, lastDate and
 * lastExposureCount to gate showing against the hover config and a stored daily counter.
 */
package ad.cache.insert;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.core.AppContext;
import app.ad.AdCallback;
import app.ads.config.AdConfig;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentHolder;
import ad.content.model.AdContentItem;
import ad.insert.adapter.InsertAdapter;
import ads.model.Item;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdSlotRequest;
import app.ad.strategy.DynamicRequestStrategy;
import app.ad.loader.filter.AdConfigHelper;
import app.ad.core.base.loader.level.AdLevelFilter;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.AdStrategy;
import ad.request.strategy.OptimizeRequestStrategy;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import ad.view.core.AdEventHelper;
import ad.view.core.AdInfo;
import ad.fullscreen.FullScreenAdController;
import ad.fullscreen.ListenerBinder;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import reader.ad.cache.AdCacheStore;
import app.bean.DailyCount;
import app.ad.filter.manager.AdFilterManager;
import ad.reward.endpopup.ReadScreenCache;
import tc.t2.t0.report.AdTypeNames;
import tc.t2.t0.report.AdUtils;
import tc.t2.t0.report.Logger;
import app.ad.filter.AdFilter;
import app.ad.manager.AdManager;
import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ad.config.bean.PageHoverCfg;
import app.common.coroutine.task.AsyncRunner;

/**
 * 插页缓存管理器
 */
public class InsertAdCache extends AbsPoolManager<NativeAdResponse> {
    /**
     * Log tag returned by getLogTag for every siteId other than 80.
     */
    public final String tagCeaseManager = "YYCompelCeaseManager"; // 强停广告管理
    public final String tagScreenInsert = "YYScreenInsertAd"; // 插屏广告管理
    public final String tagOptimize = "OptimizeRequestAdapter";
    public final String tagGdtRepeat = "GDTRepeatAd75";
    /**
     * Set true by stopLoading when the loaders are empty but the pool still needs ads, so the next
     * stopLoading skips matchAndRequest. Cleared when a round finishes, when onStart finds no
     * content, or when loaders still remain.
     */
    public boolean continueFilling = false;
    /**
     * Compared in canShowInsertAd with YYUtils.getSimpleDate; a different value starts a new day
     * and resets the day's counters. setHoverConfig loads it from the stored counter.
     */
    public String lastDate = "";
    // 缓存上次阅读次数
    public int lastExposureCount;
    // 连续不满足次数
    public int consecutiveMiss = 0;

    /**
     * When null, canShowInsertAd and checkEcpmAboveConfig return false and getHoverTimeoutMs
     * returns 0.
     */
    public PageHoverCfg hoverConfig;
    /**
     * Cleared when deliverAd hands out an ad and set again by resetRequestFlag, which runs from
     * onInsertShown and release. While false, canShowInsertAd answers false.
     */
    public boolean canRequest = true;

    /**
     * Counts ads added to the shared pool by addToPool during the current tier; onStart resets it
     * before dispatch. stopLoading treats zero, together with an adapter that is not ready, as a
     * reason to go straight to the next tier.
     */
    public int loadedCount;

    /**
     * Builds one pool request for a content item. Only a SequentialStrategy adapter, with an item
     * whose cp matches the one hard-coded string, gets a prebuilt Item from createAd; all other
     * requests pass null. The request signature is registered so requestNativeAd's callbacks can
     * remove it on success or failure.
     */
    private AdRequest buildAdItem(AdContentItem adContentItem, AdRequestParams slot, int adType, AdStrategy adapter) {
        Item findAd = null;
        if (adapter instanceof SequentialStrategy) {
            AdContentItem tempItem = adContentItem;
            if ("toutiao".equals(tempItem.config.cp)) {
                findAd = ((SequentialStrategy) adapter).createAd(tempItem.config);
            }
        }

        int width, height;
        // Site 5 asks for a banner-shaped size: the screen width converted to dp by 60. Every
        // other site asks for 690 by 338.
        if (slot.siteId == 5) {
            width = YYUtils.px2dp(YYScreenUtil.getWidth(context));
            height = 60;
        } else {
            width = 690;
            height = 338;
        }
        AdRequest.AdRequestBuilder builder = buildRequest(adContentItem, slot, adType, width, height, findAd);
        // Every pool request is built with scene 0 and fromPool 1.
        AdRequest buildAd = builder.setScene(0).setFromPool(1).build();
        addRequestId(buildAd.signature);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String message = (buildAd.adContentItem.isShortValidity() ? "竞价广告 " : "保价广告 ") + " 缓存池开始请求广告"
                    + " cp: " + buildAd.adContentItem.config.cp + " placeId: " + buildAd.adContentItem.config.placeId
                    + " 阶数: " + buildAd.adContentItem.config.status + " 广告请求类型：" + AdTypeNames.getTypeName(buildAd.adContentItem.config.adType)
                    + " 广告展示样式：" + AdTypeNames.getStyleLabel(buildAd.adContentItem.config.style)
                    + " 位置: " + buildAd.adContentItem.config.siteId + " 请求数量："
                    + (buildAd.adContentItem.config.reqCount) + " slot.requestAdType：" + buildAd.requestAdType + " 需要广告的广告位：" + buildAd.siteId
                    + " 是否是翻页加速请求广告：" + (buildAd.siteId == 665) + " 请求模式：" + getAdapterType();
        }
        return buildAd;
    }

    /**
     * Serves the first loader from getFirstLoader(true) without counting misses, because
     * attemptPriority is false. stopLoading calls it only when continueFilling is false.
     */
    private void matchAndRequest() {
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry = getFirstLoader(true);
        getLogTag();
        String message = "正常匹配广告，再请求广告，需要使用的广告位: " +
                (entry != null ? "是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd : "空");
        loadFromEntry(entry, false);

    }

    /**
     * Does nothing for a null entry or for an entry that is already preloaded or already matched.
     * The site id passed on is the slot's originId when nonzero, otherwise the entry key, and 15
     * when that is still 0. Example: key 80 with originId 75 gives 75; key 0 with originId 0 gives
     * 15.
     */
    private void loadFromEntry(Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry, boolean attemptPriority) {
        if (entry != null && !entry.getValue().preLoadAd && !entry.getValue().alreadyFitAd) {
            int slotKey = entry.getKey();
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize},
                        "需要使用广告的广告位: " + slotKey);
            }

            // The matching flag brackets the delivery and is cleared afterwards, even when
            // deliverAd throws, because the catch swallows the exception.
            setMatchingAd(true);
            try {
                int originId = entry.getValue().slot.originId;
                if (originId != 0) {
                    slotKey = originId;
                }
                if (slotKey == 0) {
                    slotKey = 15;
                }
                // Only a successful delivery marks the entry as matched, so a failed entry stays
                // eligible for the next prepareAds or matchAndRequest.
                if (deliverAd(entry.getValue().listener, slotKey, attemptPriority)) {
                    entry.getValue().setAlreadyFitAd(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            setMatchingAd(false);
            logPoolStatus();
        }
    }

    /**
     * Tries to give the listener one pooled ad. Each rejection reports error 20005 to the
     * listener, bumps consecutiveMiss when attemptPriority is set, and returns false. On success
     * the chosen ad leaves both pools, gets its rank set and its extra tagged, and is passed as a
     * one-element list; canRequest is then false until resetRequestFlag runs.
     */
    private boolean deliverAd(AdLoadListener<NativeAdResponse> listener, int useSiteId, boolean attemptPriority) {
        if (countPoolAds() <= 0) {
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            if (attemptPriority) consecutiveMiss++;
            return false;
        }

        // Shared-pool ads come before cache-pool ads in this list, so the head is a shared ad
        // unless filterAds reorders or drops it.
        List<NativeAdResponse> poolAds = new ArrayList<>();
        poolAds.addAll(sharedPool);
        poolAds.addAll(cachePool);
        // filterAds runs only when there are at least two ads, so a single pooled ad reaches the
        // checks below unfiltered.
        if (poolAds.size() > 1) {
            filterAds(poolAds);
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String countMessage = "插屏可以使用的广告数量: " + poolAds.size();
            for (NativeAdResponse adItem : poolAds) {
                AdInfo adItemInfo = adItem.getAdInfo();
                AdConfig adItemConfig = adItemInfo.getAdSlot().adContentItem.config;
                getLogTag();
                String itemMessage = "插屏可以使用的广告: " + adItemInfo.getBidRequestId() + " 类型: " + adItemInfo.getAdStyle()
                        + " 配置代码位: " + adItemInfo.getCodeId()
                        + " 实际请求代码位: " + adItemInfo.getAdSource()
                        + " 阶数: " + adItemConfig.status
                        + " 广告竞价价格: " + adItemInfo.getEcpm()
                        + " 广告价格权重: " + adItemInfo.getPrice()
                        + " 广告排序价格: " + adItemInfo.getSortEcpm()
                        + " 广告保价: " + adItemInfo.getInsuredEcpmValue()
                        + " 类型: " + adItemInfo.getMaterialType()
                        + " 广告尺寸: " + (adItem.isVertical() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getTypeName(adItemConfig.adType)
                        + " 广告展示样式：" + AdTypeNames.getStyleLabel(adItemConfig.style)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adItemInfo.getCreateTime()));
            }
        }
        // 如果小于1，则代表没有缓存的
        if (poolAds.size() <= 0) {
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            if (attemptPriority) consecutiveMiss++;
            return false;
        }

        NativeAdResponse popped = poolAds.get(0);
        if (popped == null) {
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            if (attemptPriority) consecutiveMiss++;
            return false;
        }
        // Fails when there is no hover config or the ad's sort price is below its ecpm. When it
        // passes it also sends the show report event.
        if (!checkEcpmAboveConfig(popped)) {
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            if (attemptPriority) consecutiveMiss++;
            return false;
        }

        // This branch uses the manager's own siteId, not useSiteId: site 75 gets layout 402 and
        // every other site gets 422.
        if (siteId == 75) {
            popped.setLayout(402);
        } else {
            popped.setLayout(422);
        }
        // The chosen ad is removed from both pools before ranking, so assignRankAndPrice and
        // assignNextRank only search the ads that remain.
        applyPriceRules(popped);
        applyRankByType(popped);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            AdInfo adItemInfo = popped.getAdInfo();
            AdConfig adItemConfig = adItemInfo.getAdSlot().adContentItem.config;
            Logger.logDebug(new String[]{getLogTag(), tagOptimize}, "插屏使用广告 广告商: " + adItemInfo.getBidRequestId()
                    + " appKey: " + adItemConfig.appKey
                    + " 配置代码位: " + adItemInfo.getCodeId()
                    + " 实际请求代码位: " + adItemInfo.getAdSource()
                    + " 广告竞价价格: " + adItemInfo.getEcpm()
                    + " 广告价格权重: " + adItemInfo.getPrice()
                    + " 广告排序价格: " + adItemInfo.getSortEcpm()
                    + " 广告保价: " + adItemInfo.getInsuredEcpmValue()
            );
        }
        canRequest = false;
        consecutiveMiss = 0;
        List<NativeAdResponse> filteredAds = new ArrayList<>();
        // useSiteId is the originId or the entry key chosen in loadFromEntry.
        popped.getAdInfo().getExtra().useSiteId = useSiteId;
        // Site 75 ads get hover enabled, with a timeout of hoverConfig.timer seconds in
        // milliseconds. Other sites only get the pool flag.
        if (siteId == 75) {
            popped.getAdInfo().getExtra().setHoverEnabled(true);
            popped.getAdInfo().getExtra().setHoverTimeout(getHoverTimeoutMs());
        } else {
            popped.getAdInfo().getExtra().setPoolFlag(true);
        }
        filteredAds.add(popped);
        listener.onAdsLoaded(filteredAds);
        return true;
    }

    /**
     * Returns the stored daily counter for site 75 or 80. For any other site, or when nothing is
     * stored, it returns a new DailyCount, so callers never receive null.
     */
    private DailyCount getFrequencyCounter() {
        DailyCount counter = null;
        if (siteId == 75) {
            counter = AdCacheStore.getCeaseCount();
        } else if (siteId == 80) {
            counter = AdCacheStore.getScreenInsertCount();
        }
        if (counter == null) counter = new DailyCount();
        return counter;
    }

    /**
     * Example: timer 5 gives 5000.
     */
    private int getHoverTimeoutMs() {
        if (hoverConfig == null) {
            return 0;
        }
        return hoverConfig.timer * 1000;
    }

    /**
     * Total across the shared pool and the cache pool; getSlotType returns the same number.
     */
    private int countPoolAds() {
        return sharedPool.size() + cachePool.size();
    }

    /**
     * Drops items that AdFilterManager frequency-controls for the slot's site. An adType of 0 is
     * treated as 63, and types 11, 13, 14, 16 and 69 are skipped. Each remaining item becomes a
     * request built with the pool's adapter.
     */
    private List<AdRequest> buildAdsFromContents(List<AdContentItem> requestContentList, AdRequestParams handleSlot) {
        List<AdRequest> requestList = new ArrayList<>();
        for (AdContentItem item : requestContentList) {
            if (AdFilterManager.getInstance().shouldFilter(item, handleSlot.siteId)) {
                String message = "广告进行频控，广告商: " + item.config.cp + " 代码位: " + item.config.placeId;
                continue;
            }
            int customAdType = item.config.adType;
            if (customAdType == 0) {
                customAdType = 63;
            }
            if (customAdType == 11) {
                continue;
            }
            if (customAdType == 13) {
                continue;
            }
            if (customAdType == 14
                    || customAdType == 16
                    || customAdType == 69) {
                continue;
            }
            requestList.add(buildAdItem(item, handleSlot, customAdType, adapter));
        }
        return requestList;
    }

    /**
     * Uses the same type mapping as buildAdsFromContents but also skips type 12 and applies no
     * AdFilterManager check. onStart uses it for an OptimizeRequestStrategy adapter.
     */
    private List<AdRequest> buildAdsForSlot(List<AdContentItem> list, AdRequestParams slot) {
        List<AdRequest> requestList = new ArrayList<>();
        for (AdContentItem item : list) {
            int customAdType = item.config.adType;
            if (customAdType == 0) {
                customAdType = 63;
            }
            if (customAdType == 12) {
                continue;
            }
            if (customAdType == 11) {
                continue;
            }
            if (customAdType == 13) {
                continue;
            }
            if (customAdType == 14
                    || customAdType == 16
                    || customAdType == 69) {
                continue;
            }
            requestList.add(buildAdItem(item, slot, customAdType, adapter));
        }
        return requestList;
    }

    /**
     * Expects a non-empty list, because it reads the first item; onStart only calls it with items
     * present. It syncs the adapter's reporting flag first and builds requests from the given
     * items. When the first item isPriorityBelowTen on a non-special site, it asks getAds for
     * further batches: an empty batch ends the loop, a batch that builds nothing asks again, and
     * the first batch that builds requests is appended.
     */
    private List<AdRequest> buildAdsWithRetry(List<AdContentItem> list, AdRequestParams slot) {
        syncPriceStrategy();

        int originSiteId = slot.siteId;
        List<AdRequest> requestList = buildAdsFromContents(list, slot);
        int highestPriceItem = 0;
        if (list.get(highestPriceItem).isPriorityBelowTen()) {
            if (!slot.isSpecialSite()) {
                boolean finished = false;
                // 继续取下一批配置，直到组装出广告或配置取完
                while (!finished) {
                    List<AdContentItem> retryContents = getAds(originSiteId);
                    if (retryContents.size() > 0) {
                        List<AdRequest> retryAds = buildAdsFromContents(retryContents, slot);
                        if (retryAds.size() <= 0) {
                            continue;
                        }
                        requestList.addAll(retryAds);
                    }
                    finished = true;
                }
            }
        }
        // A special site whose first item is not below priority ten gets an empty list back, so
        // onStart ends that start with onTimeout.
        if (slot.isSpecialSite() && !list.get(highestPriceItem).isPriorityBelowTen()) {
            requestList.clear();
        }
        return requestList;
    }

    /**
     * Site 80 logs under the screen insert tag; every other site logs under the cease tag.
     */
    private String getLogTag() {
        String logTag = tagCeaseManager;
        if (siteId == 80) {
            logTag = tagScreenInsert;
        }
        return logTag;
    }

    /**
     * Example: with hoverConfig.ecpm 300, a sort price of 299 fails and 300 passes. Each pass
     * sends one show report event with an empty map, so calling this has a reporting effect.
     */
    private boolean checkEcpmAboveConfig(NativeAdResponse response) {
        if (hoverConfig == null) {
            return false;
        }
        if (response.getAdInfo().getSortEcpm() < hoverConfig.ecpm) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                getLogTag();
                String message = "排序价格小于配置，排序价格：" + response.getAdInfo().getSortEcpm() + " 配置ecpm：" + hoverConfig.ecpm;
            }
            return false;
        }
        // 发送展示回传信息
        AppContext.reportEvent("12-74-3", "show", 0, "", new HashMap<>());
        return true;
    }

    /**
     * Runs on the background dispatcher. Exceptions are printed and reported through AppContext
     * instead of escaping the runner.
     */
    private void buildAdsAsync(List<AdRequest> list) {
        try {
            dispatchBySlotType(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * requestAdType 10 goes to the template request, 15 to interstitial, 12 to native, and any
     * other value to video.
     */
    private void dispatchBySlotType(List<AdRequest> adSlots) {
        for (AdRequest adSlot : adSlots) {
            if (adSlot.requestAdType == 10) {
                requestTemplateAd(adSlot);
            } else if (adSlot.requestAdType == 15) {
                requestInterstitialAd(adSlot);
            } else if (adSlot.requestAdType == 12) {
                requestNativeAd(adSlot);
            } else {
                requestVideoAd(adSlot);
            }
        }
    }

    /**
     * Debug only. Lists the pooled ads carrying the one advertiser id that shouldAddAd
     * de-duplicates.
     */
    private void logPoolCompetitors(final String prefix) {
        if (!AdManager.getInstance().getConfigManager().isDebug()) return;
        List<NativeAdResponse> combined = new ArrayList<>();
        combined.addAll(sharedPool);
        combined.addAll(cachePool);
        for (NativeAdResponse item : combined) {
            if ("guangdiantong".equals(item.getAdInfo().getBidRequestId())) {
                String message = prefix + "池子中，检测广告商: " + item.getAdInfo().getBidRequestId() + " 广告价格: " + item.getAdInfo().getEcpm() + " 广告请求Id: " + item.getAdInfo().getPreviousRequestId() + " category: " + item.getAdInfo().getExtra().poolCategory;
            }
        }
    }

    /**
     * Debug only. Builds the pool counts and logs the cache-pool and shared-pool contents.
     */
    private void logPoolStatus() {
        if (!AdManager.getInstance().getConfigManager().isDebug()) return;
        getLogTag();
        String message = "缓存池 广告数量: " + countPoolAds() + " 竞价池子数量: " + getCachePoolCount() + " 共用数量: " + getSharedPoolCount();
        logCachePoolAds(getLogTag());
        logSharedPoolAds(getLogTag());
    }

    /**
     * Only removes the ad from both pools and does not destroy it. A null ad is ignored, which
     * lets shouldAddAd pass a dup it never found.
     */
    private void applyPriceRules(NativeAdResponse nativeAd) {
        if (nativeAd == null) return;
        removeFromSharedPool(nativeAd);
        removeFromCachePool(nativeAd);
    }

    /**
     * Runs only when the pool holds more than upperLimit ads. Example: upperLimit 6, lowerLimit 3,
     * 8 pooled ads and getTotalCount at least 3 give lowerRemaining 3. The tail from index 3 of
     * the sorted list holds 5 ads, removal starts at index 6 minus 3 of the re-sorted tail, so 2
     * ads go and 6 remain.
     */
    private void trimPool() {
        if (countPoolAds() <= upperLimit) {
            // 没达到上限，不用移除
            return;
        }
        int lowerRemaining = lowerLimit;
        // 如果剩余广告数量小于下限，则保留当前广告数量，如果不小于，则地缓存几个广告
        if (getTotalCount() < lowerLimit) {
            lowerRemaining = getTotalCount();
        }

        // 合并缓存的和普通的广告
        List<NativeAdResponse> combined = new ArrayList<>();
        combined.addAll(sharedPool);
        combined.addAll(cachePool);
        // 排序
        sortAds(combined);
        // 第一步：找出需要缓存的广告后的剩余的广告
        List<NativeAdResponse> filteredAds = new ArrayList<>();
        for (int i = lowerLimit; i < combined.size(); i++) {
            filteredAds.add(combined.get(i));
        }
        sortAds(filteredAds);
        // 第二步：找出在新的排序中，需要移除的广告
        List<NativeAdResponse> removeList = new ArrayList<>();
        for (int i = upperLimit - lowerRemaining; i < filteredAds.size(); i++) {
            removeList.add(filteredAds.get(i));
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String message = "移除多余广告之前，广告池广告数量: " + countPoolAds()
                    + " 下限: " + lowerLimit
                    + " 上限: " + upperLimit
                    + " 公共广告池: " + getSharedPoolCount()
                    + " 竞价广告池: " + getCachePoolCount();
        }

        // The kept reference ad is whichever head, of the full sorted list or of the tail, has the
        // higher sort price; a tie goes to the tail's head. Its price and bid id are what removed
        // insured ads report losing against.
        NativeAdResponse stayAds1 = combined.size() > 0 ? combined.get(0) : null;
        NativeAdResponse stayAds2 = filteredAds.size() > 0 ? filteredAds.get(0) : null;
        NativeAdResponse stayAds = null;
        if (stayAds2 != null && (stayAds1 == null || stayAds1.getAdInfo().getSortEcpm() <= stayAds2.getAdInfo().getSortEcpm())) {
            stayAds = stayAds2;
        } else {
            stayAds = stayAds1;
        }
        // 移除广告
        for (NativeAdResponse response : removeList) {
            // Only insured ads send a loss report, with code 4, before removal. Every ad in
            // removeList is taken out of both pools and destroyed.
            if (response.getAdInfo().isInsured()) {
                int sortPrice = 0;
                String requestId = "";
                if (stayAds != null) {
                    sortPrice = stayAds.getAdInfo().getSortEcpm();
                    requestId = stayAds.getAdInfo().getBidRequestId();
                }

                AdReportBean reportBean = BiddingManager.buildBidReport(
                        response.getAdInfo().getRealEcpm(),
                        response.getAdInfo().getBidRequestId(),
                        sortPrice,
                        requestId,
                        response.getAdInfo().isInsured(),
                        AdUtils.getAdTitle(response),
                        AdUtils.getAppName(response),
                        AdUtils.getAppPackageName(response));
                response.showWithParams(reportBean.price, 4, reportBean.winAd, reportBean);
            }
            applyPriceRules(response);
            destroyAd(response);
        }
        logPoolStatus();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
        }
    }

    /**
     * Runs once per tier from stopLoading. It picks selectBestAd from the filtered
     * cache-plus-shared list and removes that ad through the list-level removal methods of both
     * pools.
     */
    private void selectWinnerAd() {
        List<NativeAdResponse> allStoredAds = new ArrayList<>();
        allStoredAds.addAll(cachePool);
        allStoredAds.addAll(sharedPool);
        filterAds(allStoredAds);
        NativeAdResponse resp = selectBestAd(allStoredAds);
        removeFromCachePoolList(resp);
        removeFromSharedPoolList(resp);
    }

    /**
     * Reports resp1 as losing to the given price and winner with code 0, then destroys it.
     * shouldAddAd uses it for de-duplicated ads.
     */
    private void reportLostBid(NativeAdResponse resp1, int winPrice, String winAd) {
        AdReportBean reportBean = BiddingManager.buildBidReport(
                resp1.getAdInfo().getRealEcpm(),
                resp1.getAdInfo().getBidRequestId(),
                winPrice,
                winAd,
                resp1.getAdInfo().isInsured(),
                AdUtils.getAdTitle(resp1),
                AdUtils.getAppName(resp1),
                AdUtils.getAppPackageName(resp1));
        resp1.showWithParams(reportBean.price, 0, reportBean.winAd, reportBean);
        destroyAd(resp1);
    }

    /**
     * Replaces the stored counter for site 75 or 80 with a new DailyCount carrying only the new
     * date. Other sites store nothing.
     */
    private void saveDailyCounter(String date) {
        DailyCount counter = new DailyCount();
        counter.date = date;
        if (siteId == 75) {
            AdCacheStore.saveCeaseCount(counter);
        } else if (siteId == 80) {
            AdCacheStore.saveScreenInsertCount(counter);
        }
    }

    /**
     * Sets the rank to the realEcpm of the first remaining ad, in filterAds order, that is
     * positive and not above this ad's realEcpm; it is 0 when none qualifies. Example: current 500
     * and remaining 800, 450, 300 give 450.
     */
    private void assignNextRank(NativeAdResponse nativeAd) {
        int currentRank = nativeAd.getAdInfo().getRealEcpm();
        logPoolStatus();
        int nextLowerRank = 0;
        List<NativeAdResponse> remaining = new ArrayList<>();
        remaining.addAll(sharedPool);
        remaining.addAll(cachePool);
        filterAds(remaining);
        for (NativeAdResponse item : remaining) {
            int tempRank = item.getAdInfo().getRealEcpm();
            if (tempRank <= currentRank && tempRank > 0) {
                nextLowerRank = tempRank;
                break;
            }
        }
        nativeAd.setRank(nextLowerRank);
    }

    /**
     * Tells the adapter's loader to report only when contentConfig is present and its isMultiLevel
     * equals 1. A null adapter skips this.
     */
    private void syncPriceStrategy() {
        if (adapter == null) return;
            DynamicRequestStrategy dynamicAdapter = adapter.loader;
            AdContentHolder holder = contentConfig;
            dynamicAdapter.setReported(holder != null && holder.config.isMultiLevel == 1);

    }

    /**
     * Called with true from onAdFailed and with false from onAdsLoaded.
     */
    private void reportAdResult(AdContentItem adContentItem, boolean fail) {
        AdConfigHelper.recordResult(adContentItem, fail);
    }

    /**
     * Non-insured ads go to the shared pool, and only these add to loadedCount.
     */
    private void addToPool(NativeAdResponse nativeAd) {
        addToSharedPool(nativeAd);
        loadedCount++;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            AdInfo adInfo = nativeAd.getAdInfo();
            getLogTag();
            String message = "addAd 添加缓存广告到公共广告池 cp: " + adInfo.getBidRequestId() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue();
        }
    }

    /**
     * Insured ads that passed the floor and ceiling checks go to the cache pool and do not change
     * loadedCount.
     */
    private void addToCompetitivePool(NativeAdResponse nativeAd) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            AdInfo adInfo = nativeAd.getAdInfo();
            getLogTag();
            String message = "广告价格大于等于保价，放入池子中 cp: " + adInfo.getBidRequestId() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 池子大小：" + getCachePoolCount() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue();
        }
        addToCachePool(nativeAd);
    }

    /**
     * Uses the same search as assignNextRank. It also stores the found rank in the extra's
     * ttOption and overwrites realEcpm with the ad's loseBidType.
     */
    private void assignRankAndPrice(NativeAdResponse nativeAd) {
        int currentRank = nativeAd.getAdInfo().getRealEcpm();
        logPoolStatus();
        int nextLowerRank = 0;
        List<NativeAdResponse> remaining = new ArrayList<>();
        remaining.addAll(sharedPool);
        remaining.addAll(cachePool);
        filterAds(remaining);
        for (NativeAdResponse item : remaining) {
            int tempRank = item.getAdInfo().getRealEcpm();
            if (tempRank <= currentRank && tempRank > 0) {
                nextLowerRank = tempRank;
                break;
            }
        }
        nativeAd.setRank(nextLowerRank);
        // 设置广告排序
        nativeAd.getAdInfo().getExtra().ttOption = nextLowerRank;
        int loseBidType = nativeAd.getAdInfo().getLoseBidType();
        nativeAd.getAdInfo().setRealEcpm(loseBidType);
    }

    /**
     * Only insured ads are ranked. shouldAssignRank is checked before shouldFollowRank; when
     * neither holds, the rank is the ad's own ecpm.
     */
    private void applyRankByType(NativeAdResponse nativeAd) {
        if (nativeAd.getAdInfo().isInsured()) {
            if (nativeAd.shouldAssignRank()) {
                assignRankAndPrice(nativeAd);
            } else if (nativeAd.shouldFollowRank()) {
                assignNextRank(nativeAd);
            } else {
                nativeAd.setRank(nativeAd.getAdInfo().getEcpm());
            }
        }
    }

    /**
     * Before super handles the removal, an insured ad reports a loss with code 2 against
     * optimalAd's sort price and bid id. When optimalAd is null it reports against 0 and an empty
     * id.
     */
    @Override
    public void onAdRemoved(NativeAdResponse nativeAd, NativeAdResponse optimalAd) {
        if (nativeAd.getAdInfo().isInsured()) {
            int sortPrice = 0;
            String requestId = "";
            if (optimalAd != null) {
                sortPrice = optimalAd.getAdInfo().getSortEcpm();
                requestId = optimalAd.getAdInfo().getBidRequestId();
            }

            AdReportBean reportBean = BiddingManager.buildBidReport(
                    nativeAd.getAdInfo().getRealEcpm(),
                    nativeAd.getAdInfo().getBidRequestId(),
                    sortPrice,
                    requestId,
                    nativeAd.getAdInfo().isInsured(),
                    AdUtils.getAdTitle(nativeAd),
                    AdUtils.getAppName(nativeAd),
                    AdUtils.getAppPackageName(nativeAd));
            nativeAd.showWithParams(reportBean.price, 2, reportBean.winAd, reportBean);
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String message = "广告过期 placeId: "
                    + " 配置代码位: " + nativeAd.getAdInfo().getCodeId()
                    + " 实际请求代码位: " + nativeAd.getAdInfo().getAdSource();
        }
        super.onAdRemoved(nativeAd, optimalAd);
    }

    @Override
    public int getSlotType() {
        return countPoolAds();
    }

    @Override
    public boolean shouldAddAd(NativeAdResponse response) {
        boolean isAdd = true;
        // 广点通：池中已有相同请求Id和代码位的广告时，只保留价格不低于旧广告的新广告
        if ("guangdiantong".equals(response.getAdInfo().getBidRequestId())) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                logPoolCompetitors("移除之前");
                String message = "等待添加到池子的广告商: " + response.getAdInfo().getBidRequestId() + " 广告价格: " + response.getAdInfo().getEcpm() + " 广告请求Id: " + response.getAdInfo().getPreviousRequestId();
            }
            int newPrice = response.getAdInfo().getEcpm();
            String advertiser = response.getAdInfo().getAdSource();
            String rid = response.getAdInfo().getPreviousRequestId();
            // Normalising null to an empty string keeps the isEmpty check and the equals call
            // below on a non-null value.
            if (rid == null) {
                rid = "";
            }
            if (!TextUtils.isEmpty(rid)) {
                NativeAdResponse dup = null;
                int dupPrice = 0;
                List<NativeAdResponse> combined1 = new ArrayList<>();
                combined1.addAll(sharedPool);
                combined1.addAll(cachePool);
                for (NativeAdResponse item : combined1) {
                    String tid = item.getAdInfo().getPreviousRequestId();
                    String tAdver = item.getAdInfo().getAdSource();
                    if (rid.equals(tid) && advertiser.equals(tAdver)) {
                        dupPrice = item.getAdInfo().getEcpm();
                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            String message = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (newPrice >= dupPrice);
                        }
                        if (newPrice < dupPrice) {
                            isAdd = false;
                            // A higher-priced match keeps scanning instead of stopping. A later
                            // match at or below the new price can still become dup and be removed
                            // while isAdd stays false.
                            continue;
                        }
                        // 如果是保底广告，上报竞价失败
                        if (item.getAdInfo().isInsured()) {
                            if (AdManager.getInstance().getConfigManager().isDebug()) {
                                String message = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + newPrice;
                            }
                            reportLostBid(item, newPrice, "guangdiantong");
                        }
                        dup = item;
                        break;
                    }
                }

                // Runs whether or not a duplicate was found. With no match, dup stays null and the
                // removal is skipped.
                applyPriceRules(dup);

                if (isAdd) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String message = "添加到广告池中 adRequestId: " + response.getAdInfo().getPreviousRequestId() + " requestId: " + response.getAdInfo().getAdSlot().signature + " category: " + response.getAdInfo().getExtra().poolCategory;
                    }
                } else {
                    if (response.getAdInfo().isInsured()) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            String message = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + dupPrice;
                        }
                        reportLostBid(response, dupPrice, "guangdiantong");
                    }
                }
                destroyAd(dup);
            }
            logPoolCompetitors("检测完之后");
        }
        return isAdd;
    }

    /**
     * Checks in this order: a hover config with a nonzero timeLimit, the day rollover, the
     * consecutive miss cap, the ad-page rule after any miss, canRequest, the daily shown count,
     * and the first-show or repeat-show read threshold. Any failing check returns false.
     */
    public boolean canShowInsertAd(boolean pageIsAd) {
        if (hoverConfig == null || hoverConfig.timeLimit == 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                if (siteId == 75) {
                    getLogTag();
                } else {
                    getLogTag();
                }
            }
            return false;
        }

        // if current date differs from last recorded date, reset counters for the new day
        // 获取当前插页曝光次数
        int lastReadTime = ReadScreenCache.getInstance().getTodayInsertCount();
        String nowDate = YYUtils.getSimpleDate();
        // On a new day, lastExposureCount is rebased to today's insert count so the repeat
        // interval starts fresh. The stored counter is replaced with one carrying the new date.
        if (!nowDate.equals(lastDate)) {
            lastDate = nowDate;
            lastExposureCount = lastReadTime;
            consecutiveMiss = 0;
            saveDailyCounter(nowDate);
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String message = "连续不满足次数: " + consecutiveMiss + " 配置次数: " + hoverConfig.count;
        }

        // Check if consecutive misses exceed the allowed limit
        if (consecutiveMiss >= hoverConfig.count && hoverConfig.count != 0) {
            return false;
        }

        // Skip if there have been consecutive misses and this isn't an advertising page
        if (consecutiveMiss > 0 && !pageIsAd) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                getLogTag();
            }
            return false;
        }

        if (!canRequest) {
            if (siteId == 75) {
                getLogTag();
            } else {
                getLogTag();
            }
            return false;
        }

        DailyCount counter = getFrequencyCounter();

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String message = "检测是否能请求广告，开始倒计时判断" +
                    ", 当前次数: " + counter.count +
                    " 配置次数: " + hoverConfig.timeLimit +
                    " 当前插页曝光次数: " + lastReadTime;
        }

        // Example: timeLimit 5 with 5 shows today blocks; a timeLimit of -1 never blocks.
        if (counter.count >= hoverConfig.timeLimit && hoverConfig.timeLimit != -1) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                getLogTag();
                String message = "次数超过，当前次数：" + counter.count + " 配置次数：" + hoverConfig.timeLimit;
            }
            return false;
        }
        // 当前第一次点开弹窗，需要达到设置的首次阅读次数，才能弹出
        if (!counter.firstAct) {
            if (lastReadTime < hoverConfig.firstReadTime) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    getLogTag();
                    String message = "当前插页曝光次数: " + lastReadTime + "秒，未达到首次次数" + hoverConfig.firstReadTime;
                }
                return false;
            }
        } else {
            // 当前已经不是第一次打开弹窗，需要满足非首次之间的阅读时长才能弹出
            int interval = lastReadTime - lastExposureCount;
            if (interval < hoverConfig.nonFirstReadTime) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    getLogTag();
                    String message = "未达到阅读时长间隔：" + interval + "次 配置间隔：" + hoverConfig.nonFirstReadTime;
                }
                return false;
            }
        }
        getLogTag();
        return true;
    }

    /**
     * For site 75 or 80 it increments the stored daily counter, records today's insert count as
     * lastTime, marks firstAct, and saves it; a missing counter starts with today's date. Every
     * site then reopens canRequest and rebases lastExposureCount, which is the base for the next
     * repeat interval in canShowInsertAd.
     */
    public void onInsertShown() {
        if (siteId == 75) {
            DailyCount counter = AdCacheStore.getCeaseCount();
            if (counter == null) {
                counter = new DailyCount();
                counter.date = YYUtils.getSimpleDate();
            }
            counter.count++;
            counter.lastTime = ReadScreenCache.getInstance().getTodayInsertCount();
            counter.firstAct = true;
            AdCacheStore.saveCeaseCount(counter);
        } else if (siteId == 80) {
            DailyCount counter = AdCacheStore.getScreenInsertCount();
            if (counter == null) {
                counter = new DailyCount();
                counter.date = YYUtils.getSimpleDate();
            }
            counter.count++;
            counter.lastTime = ReadScreenCache.getInstance().getTodayInsertCount();
            counter.firstAct = true;
            AdCacheStore.saveScreenInsertCount(counter);
        }
        resetRequestFlag();

        // update last exposure count
        lastExposureCount = ReadScreenCache.getInstance().getTodayInsertCount();
    }

    /**
     * Nothing is requested when createLoader returns null. The binder is passed to the loader's
     * onError: loaded controllers are wrapped by InsertAdapter and fed to onAdsLoaded, and
     * failures go to onAdFailed. Both paths remove the signature registered in buildAdItem.
     */
    @Override
    public void requestNativeAd(AdRequest adSlot) {
        AdCallback loader = createLoader(adSlot);
        if (loader == null) {
            return;
        }

        loader.onError(context, adSlot, new ListenerBinder() {

            @Override
            public void bindListener(FullScreenAdController response) {
                List<NativeAdResponse> nativeAdList = new ArrayList<>();
                NativeAdResponse nativeAd = new InsertAdapter().wrapNativeAd(response);
                nativeAdList.add(nativeAd);
                InsertAdCache.this.onAdsLoaded(nativeAdList);
                InsertAdCache.this.removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                InsertAdCache.this.onAdFailed(code, message, slot);
                InsertAdCache.this.removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int type, String tracker, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, type, tracker, adRequest);
            }

            @Override
            public void notifyClose(AdController controller) {
                AdEventHelper.trackClose(this, controller);
            }
        });
    }

    public void resetRequestFlag() {
        canRequest = true;
    }

    /**
     * Stores the config and reloads lastDate and lastExposureCount from the stored counter, or
     * from a new DailyCount when none exists. canShowInsertAd's rollover and interval checks then
     * use these values.
     */
    public void setHoverConfig(PageHoverCfg hoverCfg) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            if (siteId == 75) {
                if (hoverCfg != null) {
                    getLogTag();
                    String message = "插页强停配置: " + new Gson().toJson(hoverCfg);
                } else {
                    getLogTag();
                }
            } else {
                if (hoverCfg != null) {
                    getLogTag();
                    String message = "插页弹窗全屏配置: " + new Gson().toJson(hoverCfg);
                } else {
                    getLogTag();
                }
            }
        }
        this.hoverConfig = hoverCfg;
        DailyCount counter = getFrequencyCounter();
        this.lastDate = counter.date;
        this.lastExposureCount = counter.lastTime;
    }

    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String logMessage = "广告返回错误 cp: " + slot.adContentItem.config.cp
                    + " 错误码: " + code + " 错误信息: " + message
                    + " placeId: " + slot.adContentItem.config.placeId
                    + " 阶数: " + slot.adContentItem.config.status
                    + " 是否是Bidding竞价:" + slot.adContentItem.isShortValidity();
        }
        reportAdResult(slot.adContentItem, true);
        AdLevelFilter.recordFailure(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
            String logMessage = "加载广告配置失败，错误码: " + code + " 错误信息: " + message;
        }
    }

    @Override
    public void onAdsLoaded(List<NativeAdResponse> responses) {
        checkPriceAndPool(responses);
        for (NativeAdResponse response : responses) {
            AdContentItem item = response.getAdInfo().getAdSlot().adContentItem;
            reportAdResult(item, false);
            AdLevelFilter.recordSuccess(item, response.getAdInfo().getAdSlot().siteId);
        }
    }

    @Override
    public void onConfigLoaded(Context context, boolean init) {
        super.onConfigLoaded(context, init);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            getLogTag();
        }
    }

    @Override
    public void onStart(Context context, AdRequestParams slot) {
        int originSiteId = (slot != null) ? slot.siteId : 0;
        List<AdContentItem> requestContentList = getAds(originSiteId);
        if (requestContentList.size() > 0 && slot != null) {
            List<AdRequest> requestList;
            if (adapter instanceof OptimizeRequestStrategy) {
                requestList = buildAdsForSlot(requestContentList, slot);
            } else {
                requestList = buildAdsWithRetry(requestContentList, slot);
            }
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                // The debug branch reads contentConfig.config.cp directly.
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "请求一层广告，使用广告配置: " + contentConfig.config.cp
                        + " 请求模式: " + getAdapterType());
            }
            if (requestList.size() <= 0) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    getLogTag();
                }
                onTimeout();
                return;
            }
            super.onStart(context, slot);
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "loadAd 并发请求广告数量: " + requestList.size());
            }
            // Reset before dispatch so stopLoading sees only this tier's shared-pool additions.
            loadedCount = 0;
            if (slot.siteId == 665) {
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "翻页加速请求发起的666加载一层广告: ");
            }
            // On the main thread, requests go through AsyncRunner on the background dispatcher
            // with exceptions caught. Otherwise they are dispatched inline, and exceptions
            // propagate to the caller.
            if (AdUtils.isMainThread()) {
                List<AdRequest> finalRequestList = requestList;
                AsyncRunner.execute(Dispatcher.BACKGROUND, () -> buildAdsAsync(finalRequestList));
            } else {
                dispatchBySlotType(requestList);
            }
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "一轮请求结束 adapter: " + adapter);
            }
            if (requestContentList.size() <= 0) {
                if (adapter instanceof OptimizeRequestStrategy) {
                    if (!isLoadersEmpty()) {
                        onTimeout();
                    }
                }
            }
            continueFilling = false;
            trimPool();
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "当前层请求结束 保价广告返回数量: " + loadedCount + " adapter: " + this.adapter + " 共用广告数量: " + getTotalCount());
        }
        if (adapter != null) {
            adapter.finishLayer();
            adapter.setReachedLowerLimit(getTotalCount() >= lowerLimit);
        }

        selectWinnerAd();
        if (loadedCount <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "当前请求阶中没有保价返回广告，直接请求下一阶: "
                        + " 共用广告数量: " + getTotalCount() + " 是否达到广告池下限: " + (getTotalCount() >= lowerLimit) + " 配置下限: " + lowerLimit);
            }
            resume();
            // 直接下一阶
            onStart(context, currentHolder.slot);
        } else {
            if (!continueFilling) {
                // 先正常匹配广告，再继续请求
                matchAndRequest();
            }
            if (adapter != null) {
                // Updated again because matchAndRequest may have taken an ad out of the pool.
                adapter.setReachedLowerLimit(getTotalCount() >= lowerLimit);
            }
            boolean loaderEmpty = isLoadersEmpty();
            if (loaderEmpty) {
                // && binds tighter than ||, so a ready adapter alone ends the round; the pool size
                // only counts for non-Optimize adapters. Example: an Optimize adapter that is not
                // ready keeps filling even with a full pool.
                if (isAdapterReady() || getTotalCount() >= lowerLimit && !(adapter instanceof OptimizeRequestStrategy)) {
                    continueFilling = false;
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "本轮请求结束: "
                                + " 共用广告数量: " + getTotalCount()
                        );
                    }
                    trimPool();
                } else {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "本轮请求未结束，继续填广告池，"
                                + "是否达到广告池下限: " + (getTotalCount() >= lowerLimit)
                                + " 共用广告数量: " + getTotalCount()
                                + " 配置下限: " + lowerLimit);
                    }
                    continueFilling = true;
                    onStart(context, currentHolder.slot);
                }
                // In this branch resume runs after the restart or trim, while the empty-tier
                // branch above resumes before onStart.
                resume();
            } else {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    Logger.logDebug(new String[]{this.getLogTag(), tagOptimize}, "还有需要获取广告的代码位: " + getFirstLoader(false).getKey()
                            + " 共用广告数量: " + getTotalCount()
                            + " 是否达到下限: " + (getTotalCount() >= lowerLimit)
                    );
                }
                resume();
                continueFilling = false;
                loadAd(context);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        resetRequestFlag();
    }

    @Override
    public void prepareAds() {
        super.prepareAds();
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry = getFirstLoader(false);
        getLogTag();
        String message = "优先匹配广告，再请求广告，需要使用的广告位: " +
                (entry != null ? "是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd : "空");
        loadFromEntry(entry, true);
    }

    @Override
    public int getRequestLimit(int siteId) {
        return 0;
    }

    /**
     * Responses flagged by AdFilter are skipped without being destroyed or shown to the adapter.
     * Insured responses below their floor, or above the item's ceiling, are recorded as level
     * drops and destroyed; the others are recorded as level adds. Survivors go to
     * adapter.onResponse and then shouldAddAd, and admitted ones land in the cache pool if insured
     * or the shared pool otherwise.
     */
    public void checkPriceAndPool(List<NativeAdResponse> nativeAds) {
        for (NativeAdResponse item : nativeAds) {
            if (AdFilter.isFiltered(item)) {
                continue;
            }
            AdInfo adInfo = item.getAdInfo();
            if (adInfo.isInsured()) {
                // Example: ecpm 180 against a floor of 200 is discarded and reports losing at 200,
                // with its own bid id named as the winner.
                if (adInfo.getEcpm() < adInfo.getInsuredEcpmValue()) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        getLogTag();
                        String message = "广告价格小于保价，不放入池子中 cp: " + adInfo.getBidRequestId() +
                                " 配置代码位: " + adInfo.getCodeId() +
                                " 实际请求代码位: " + adInfo.getAdSource() +
                                " 广告类型type: " + adInfo.getAdStyle() +
                                " 广告竞价价格: " + adInfo.getEcpm() +
                                " 广告价格权重: " + adInfo.getPrice() +
                                " 广告排序价格: " + adInfo.getSortEcpm() +
                                " 广告保价: " + adInfo.getInsuredEcpmValue();
                    }
                    AdLevelFilter.recordLevelDrop(item, adInfo.getAdSlot().siteId);

                    String advertiser = item.getAdInfo().getBidRequestId();
                    AdReportBean reportBean = BiddingManager.buildBidReport(
                            item.getAdInfo().getEcpm(),
                            advertiser,
                            item.getAdInfo().getInsuredEcpmValue(),
                            advertiser,
                            item.getAdInfo().isInsured(),
                            AdUtils.getAdTitle(item),
                            AdUtils.getAppName(item),
                            AdUtils.getAppPackageName(item));
                    // 当前广告被丢弃，直接上报竞价失败
                    item.showWithParams(reportBean.price, 0, reportBean.winAd, reportBean);
                    destroyAd(item);
                    continue;
                }
                // The ceiling drop sends no bid report, unlike the floor drop above.
                if (adInfo.getAdSlot().adContentItem.isEcpmAbove(adInfo.getEcpm())) {
                    YYLog.logD(this.getLogTag(), "广告限高，不进池子，直接丢弃, 配置限高价格: " + adInfo.getAdSlot().adContentItem.config.biddingUpper
                            + " 代码位: " + adInfo.getAdSlot().adContentItem.config.placeId
                            + " 广告竞价价格: " + adInfo.getEcpm());
                    AdLevelFilter.recordLevelDrop(item, adInfo.getAdSlot().siteId);
                    destroyAd(item);
                    continue;
                }
                AdLevelFilter.recordLevelAdd(item, adInfo.getAdSlot().siteId);
            }
            // The adapter sees every response that survived the price checks, including ones that
            // shouldAddAd later rejects.
            if (adapter != null) {
                adapter.onResponse(item);
            }
            if (!shouldAddAd(item)) {
                continue;
            }
            // Insured ads and non-insured ads take different pools, and only the non-insured path
            // counts toward loadedCount.
            if (item.getAdInfo().isInsured()) {
                addToCompetitivePool(item);
            } else {
                addToPool(item);
            }
        }
    }
}
