/*
 * Keeps loaded ad controllers for one site in two pools and hands the highest sort-ecpm ad to the
 * first waiting loader. Bidding ads go into cachePool and the others into sharedPool. loadAd uses
 * requestStrategy to choose between requesting, serving from the pool, or requesting with a
 * background timeout that falls back to pickBestAd. onStart filters the configured content items
 * and requestAds dispatches them; onAdsLoaded routes each response through addBiddingAd or
 * addSharedAd. stopLoading then re-requests, picks, trims above upperLimit or loads again. The
 * pools, pendingTask and nonBiddingCount are shared by these paths, and most pool entries and
 * exits are reported through reportAdOutcome.
 */
package ad.reward.pool;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ad.core.AppContext;
import ad.content.model.AdContentItem;
import ad.view.core.AdController;
import app.ad.constant.AdErrorMessages;
import ads.model.Item;
import app.ad.loader.AdSlotRequest;
import app.ad.core.base.loader.level.AdLevelFilter;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import app.ad.floating.AdActionCheck;
import app.ad.core.track.AdTracker;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;
import app.common.coroutine.task.AsyncRunner;
import app.common.coroutine.task.TaskHandle;

/**
 * Pool manager whose cachePool holds bidding ads and whose sharedPool holds the rest. The AdFilter
 * side, shouldFilter, decides which content items onStart may request.
 */
public class RewardInsertPool extends AbsPoolManager<AdController> implements AdFilter {
    /**
     * Reset to 0 by onStart and incremented once per non-bidding response in onAdsLoaded.
     * stopLoading treats a value of 0 or less, when the adapter is not ready, as a reason to start
     * another request round.
     */
    public int nonBiddingCount;
    /**
     * Log tag passed to YYLog and the pool dumps; setSiteId replaces it only for sites 57 and 84.
     */
    public String logTag = "YYRewardAndInsertInfo";

    /**
     * Runs on the background dispatcher when the timer scheduled in loadAd fires. It serves
     * whatever has arrived so far; timeoutMs itself only reaches the empty debug branch.
     */
    private void onRequestTimeout(long timeoutMs) {
        if (AdManager.getInstance().getConfigManager().isDebug()){
        }

        pickBestAd();
    }

    /**
     * True when the two pools together hold at least one ad, because getSlotType returns
     * getTotalCount.
     */
    private boolean hasCachedAd() {
        return getSlotType() > 0;
    }

    /**
     * Wrapper used when onStart hands requestAds to a background task: any exception is printed
     * and passed to AppContext.reportException instead of escaping the task.
     */
    private void loadAdsSafely(List<AdContentItem> items, AdRequestParams config) {
        try {
            requestAds(items, config);
        }catch (Exception e){
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * Works in two passes. The first builds every request and registers its signature with
     * addRequestId; the second dispatches them. As a result all signatures are registered before
     * the first request goes out.
     */
    private void requestAds(List<AdContentItem> items, AdRequestParams slot) {
        List<AdRequest> dispatchList = new ArrayList<>();

        for (AdContentItem item : items) {
            // an unset type falls back to reward video (11)
            int requestAdType = item.config.adType == 0 ? 11 : item.config.adType;

            // Only types 11, 13, 12 and 61 are requested. For example, adType 0 becomes 11 and
            // passes, while an item configured with any other type is skipped silently.
            if (requestAdType != 11 && requestAdType != 13
                    && requestAdType != 12 && requestAdType != 61){
                continue;
            }

            // originId stays null unless the adapter is a SequentialStrategy and the item's cp
            // matches the single literal checked here; in that case the strategy's createAd
            // supplies it.
            Item originId = null;
            if (adapter instanceof SequentialStrategy) {
                if ("toutiao".equals(item.config.cp)){
                    originId = ((SequentialStrategy)adapter).createAd(item.config);
                }
            }

            // Every pooled request is built with the fixed 690 and 338 values, scene 0 and
            // fromPool 1, whatever the slot asked for.
            AdRequest adRequest = buildRequest(item, slot, requestAdType, 690, 338, originId)
                    .setScene(0).setFromPool(1).build();
            addRequestId(adRequest.signature);
            dispatchList.add(adRequest);


            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String tag = (item.isShortValidity() ? "loadBidding ad " : "loading ad ");
                new StringBuilder()
                        .append(tag)
                        .append(" 缓存池开始请求广告 cp: ")
                        .append(item.config.cp)
                        .append(" placeId: ")
                        .append(item.config.placeId)
                        .append(" 数量: ")
                        .append(item.config.reqCount)
                        .append(" 阶数: ")
                        .append(item.config.status)
                        .append(" 是否是激励视频: ")
                        .append(adRequest.requestAdType == 11)
                        .append(" 是否是插屏广告: ")
                        .append(adRequest.requestAdType == 13)
                        .append(" 位置: ")
                        .append(item.config.siteId)
                        .append(" 请求数量：")
                        .append(item.config.reqCount)
                        .append(" 需要使用广告的广告位：")
                        .append(slot.siteId)
                        .toString();
            }

        }

        // Type 13 goes to requestRewardAd, 12 to requestNativeAd and 61 to requestVideoAd. Because
        // the first loop keeps only four types, the final else branch receives type 11 alone.
        for (AdRequest adRequest : dispatchList) {
            if (adRequest.requestAdType == 13) {
                requestRewardAd(adRequest);
            } else if (adRequest.requestAdType == 12) {
                requestNativeAd(adRequest);
            } else if (adRequest.requestAdType == 61) {
                requestVideoAd(adRequest);
            } else {
                requestSplitAd(adRequest);
            }
        }
    }
    /**
     * The parent stores the site id first. Any site other than 57 or 84 keeps whatever tag was set
     * before.
     */
    @Override
    public void setSiteId(int siteId) {
        super.setSiteId(siteId);

        if (siteId == 57) {
            logTag = "RewardInsertPool57";
        } else if (siteId == 84) {
            logTag = "RewardInsertPool84";
        }
    }
    /**
     * Handle of the timeout scheduled by loadAd's default branch. cancelPendingTask clears it, and
     * that is called from loadAd, pickBestAd and release.
     */
    private TaskHandle pendingTask;

    /**
     * A null controller is ignored. Otherwise the ad is removed from both pools, so the caller
     * does not need to know which pool holds it.
     */
    private void removeFromPoolAndDestroy(@Nullable AdController nativeAd) {
        if (nativeAd == null) {
            return;
        }

        removeFromCachePool(nativeAd);
        removeFromSharedPool(nativeAd);
    }

    /**
     * Runs only when the total count exceeds upperLimit. Shared and cache ads are merged, ordered
     * by sortAds, and everything from index upperLimit onward is trimmed. For example, with
     * upperLimit 3 and 5 ads, the entries at indexes 3 and 4 are removed.
     */
    private synchronized void trimExcessAds() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
        }

        if (getSlotType() <= upperLimit) {
            return;
        }

        List<AdController> compareList = new ArrayList<>();
        compareList.addAll(sharedPool);
        compareList.addAll(cachePool);


        sortAds(compareList);

        logCachePoolAds(logTag);
        logSharedPoolAds(logTag);

        List<AdController> trimList = new ArrayList<>();
        for (int i = upperLimit; i < compareList.size(); i++) {
            trimList.add(compareList.get(i));
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            new StringBuilder()
                    .append("移除多余广告之前，广告池广告数量: ")
                    .append(getSlotType())
                    .append(" 下限: ")
                    .append(lowerLimit)
                    .append(" 上限: ")
                    .append(upperLimit)
                    .append(" 公共广告池: ")
                    .append(getSharedPoolCount())
                    .append(" 竞价广告池: ")
                    .append(getCachePoolCount())
                    .toString();
        }

        // The ad sorted first is the winner named in the bid report of every trimmed bidding ad;
        // it is null only when the merged list is empty.
        AdController bestOther = null;
        if (compareList.size() > 0) {
            bestOther = compareList.get(0);
        }

        for (AdController removeData : trimList) {
            AdController winAd = null;
            // These defaults (no winner, price 0, empty cp, factor 0) stay in place for
            // non-bidding ads, so their act-5 report carries no winner.
            int sortPrice = 0;
            String cp = "";
            int priceFactor = 0;

            if (removeData.getAdInfo().isBidding()) {
                if (null != bestOther) {
                    winAd = bestOther;
                    sortPrice = winAd.getAdInfo().getSortEcpm();
                    cp = winAd.getAdInfo().getCp();
                }

                AdReportBean bean = BiddingManager.buildBidReport(removeData.getAdInfo().getSiteId(),
                        removeData.getAdInfo().getCp(), sortPrice, cp, removeData.getAdInfo().isBidding(), AdUtils.getAdTitle(removeData),
                        AdUtils.getAppName(removeData), AdUtils.getAppPackageName(removeData));
                // Trimmed bidding ads are told the bid outcome, with code 4 and the report's
                // price, before being reported with act 5 and removed from the pools.
                removeData.showWithParams(bean.price, 4, bean.winAd, bean);
                priceFactor = bean.priceFactor;
            }

            reportAdOutcome(removeData, 5, removeData.getAdInfo().getPoolLoser(),
                    getSlotType(), "", winAd, priceFactor);
            removeFromPoolAndDestroy(removeData);
        }

        logCachePoolAds(logTag);
        logSharedPoolAds(logTag);

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            new StringBuilder()
                    .append("移除多余广告之后 池子数量: ")
                    .append(getSlotType())
                    .toString();
        }
    }

    /**
     * Removes at most one entry, the first sharedPool ad with the "yyxxq" cp, and stops there.
     * Removal goes through the iterator while holding the sharedPool lock, so the loop is not
     * broken by the list changing under it.
     */
    private void removeFallbackAd() {
        synchronized (sharedPool) {
            Iterator<AdController> fallbackIterator = sharedPool.iterator();
            while (fallbackIterator.hasNext()) {
                AdController fallbackAd = fallbackIterator.next();
                if ("yyxxq".equals(fallbackAd.getAdInfo().getCp())) {
                    if (AdManager.getInstance().getConfigManager().isDebug()){
                    }

                    fallbackIterator.remove();
                    break;
                }
            }
        }

    }

    /**
     * When AdActionCheck.isSupportedAct accepts poolAct, the ad is destroyed before reporting. The
     * pool action is tracked only for a non-null ad and only when contentConfig is null or has
     * isMultiLevel equal to 1; the limits and sizes are sent as strings.
     */
    private void reportAdOutcome(@Nullable AdController response, int poolAct, String poolLoser, int poolSize,
                                 String origSiteId, AdController biddingSuccessResponse, int priceFactor) {
        if (AdActionCheck.isSupportedAct(poolAct)) {
            destroyAd(response);
        }

        if (null != response && (null == contentConfig || contentConfig.config.isMultiLevel == 1)) {
            AdTracker.reportPoolAction(response, String.valueOf(poolAct), poolLoser, String.valueOf(upperLimit), String.valueOf(poolSize),
                    origSiteId, String.valueOf(lowerLimit), biddingSuccessResponse, priceFactor);
        }

    }

    /**
     * A bidding response has three possible outcomes: below its insured ecpm it is rejected with a
     * bid report; above the item's configured ceiling it is destroyed; otherwise it enters
     * cachePool. For example, an ecpm of 80 against an insured value of 100 takes the first
     * branch.
     */
    private synchronized void addBiddingAd(AdController response) {
        if (response.getAdInfo().getEcpm() < response.getAdInfo().getInsuredEcpmValue()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                new StringBuilder()
                        .append("广告价格小于保价，不放入池子中 cp: ")
                        .append(response.getAdInfo().getCp())
                        .append(" 是否是激励视频: ")
                        .append(response.getAdInfo().getAdSlot().requestAdType == 11)
                        .append(" 是否是插屏广告: ")
                        .append(response.getAdInfo().getAdSlot().requestAdType == 13)
                        .append(" 广告实际价格:")
                        .append(response.getAdInfo().getEcpm())
                        .append(" 广告排序价格: ")
                        .append(response.getAdInfo().getSortEcpm())
                        .append(" 广告价格权重: ")
                        .append(response.getAdInfo().getPrice())
                        .append(" 广告保价:")
                        .append(response.getAdInfo().getInsuredEcpmValue())
                        .toString();
            }

            // The rejection counts as a level drop for the slot's site before the bid report is
            // built.
            AdLevelFilter.recordLevelDrop(response, response.getAdInfo().getAdSlot().siteId);

            String cp = response.getAdInfo().getCp();
            // The ad's own cp is given as the winning cp, and its insured value as the winning
            // price, because there is no competing ad in this path.
            AdReportBean bean = BiddingManager.buildBidReport(response.getAdInfo().getSiteId(), cp,
                    response.getAdInfo().getInsuredEcpmValue(), cp, response.getAdInfo().isBidding(), AdUtils.getAdTitle(response),
                    AdUtils.getAppName(response), AdUtils.getAppPackageName(response));
            // Code 0 here is different from the 2 used in onAdRemoved and the 4 used in
            // trimExcessAds. Act 7 follows, so whether the ad is also destroyed depends on
            // AdActionCheck.
            response.showWithParams(bean.price, 0, bean.winAd, bean);
            reportAdOutcome(response, 7, response.getAdInfo().getPoolLoser(),
                    getSlotType(), "", response, bean.priceFactor);
        } else {
            // isEcpmAbove checks the response's ecpm against the content item's limit; the log
            // prints config.biddingUpper as that limit.
            if (response.getAdInfo().getAdSlot().adContentItem.isEcpmAbove(response.getAdInfo().getEcpm())) {
                YYLog.logD(logTag, "广告限高，不进池子，直接丢弃, 配置限高价格: "
                                + response.getAdInfo().getAdSlot().adContentItem.config.biddingUpper
                                + " 代码位: " + response.getAdInfo().getAdSlot().adContentItem.config.placeId
                                + " 广告竞价价格: " + response.getAdInfo().getEcpm()
                        );

                AdLevelFilter.recordLevelDrop(response, response.getAdInfo().getAdSlot().siteId);
                destroyAd(response);
                // The ad is destroyed directly and never reported through reportAdOutcome.
                return;

            }
            AdLevelFilter.recordLevelAdd(response, response.getAdInfo().getAdSlot().siteId);

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                new StringBuilder()
                        .append("addAd 添加广告到竞价列表 cp: ")
                        .append(response.getAdInfo().getCp())
                        .append(" 是否是激励视频: ")
                        .append(response.getAdInfo().getAdSlot().requestAdType == 11)
                        .append(" 是否是插屏广告: ")
                        .append(response.getAdInfo().getAdSlot().requestAdType == 13)
                        .append(" 配置代码位: ")
                        .append(response.getAdInfo().getCodeId())
                        .append(" 实际请求代码位: ")
                        .append(response.getAdInfo().getAdSource())
                        .append(" 阶数: ")
                        .append(response.getAdInfo().getAdSlot().adContentItem.config.status)
                        .append(" 广告实际价格:")
                        .append(response.getAdInfo().getEcpm())
                        .append(" 广告排序价格: ")
                        .append(response.getAdInfo().getSortEcpm())
                        .append(" 广告价格权重: ")
                        .append(response.getAdInfo().getPrice())
                        .append(" 广告保价:")
                        .append(response.getAdInfo().getInsuredEcpmValue())
                        .toString();
            }
            // Accepted ads are recorded as a level add, stored, and reported with act 1 using the
            // pool size after insertion.
            addToCachePool(response);
            reportAdOutcome(response, 1, "", getSlotType(), "", null, 0);
        }

    }

    /**
     * Non-bidding ads have no insured-price or ceiling check. A new "yyxxq" ad first evicts one
     * earlier sharedPool ad with that cp, so it replaces that ad instead of sitting beside it.
     */
    private synchronized void addSharedAd(AdController response) {
        if ("yyxxq".equals(response.getAdInfo().getCp())) {
            removeFallbackAd();
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            new StringBuilder()
                    .append("addAd 添加广告到共用列表 cp: ")
                    .append(response.getAdInfo().getCp())
                    .append(" 是否是激励视频: ")
                    .append(response.getAdInfo().getAdSlot().requestAdType == 11)
                    .append(" 是否是插屏广告: ")
                    .append(response.getAdInfo().getAdSlot().requestAdType == 13)
                    .append(" 配置代码位: ")
                    .append(response.getAdInfo().getCodeId())
                    .append(" 实际请求代码位: ")
                    .append(response.getAdInfo().getAdSource())
                    .append(" 阶数: ")
                    .append(response.getAdInfo().getAdSlot().adContentItem.config.status)
                    .append(" 广告实际价格:")
                    .append(response.getAdInfo().getEcpm())
                    .append(" 广告排序价格: ")
                    .append(response.getAdInfo().getSortEcpm())
                    .append(" 广告价格权重: ")
                    .append(response.getAdInfo().getPrice())
                    .append(" 广告保价:")
                    .append(response.getAdInfo().getInsuredEcpmValue())
                    .toString();
        }
        addToSharedPool(response);
        reportAdOutcome(response, 1, "", getSlotType(), "", null, 0);
    }

    /**
     * Serves the first loader from the pools. It cancels the timeout, refreshes and filters both
     * pools, compares only the first entry of each pool, and removes the winner. For bidding
     * winners it records the next site id, then reports act 2 and passes a one-element list to the
     * loader's listener.
     */
    private synchronized void pickBestAd() {
        cancelPendingTask();
        refreshAdPool();

        Map.Entry<Integer, AdSlotRequest<AdController>> entry = getFirstLoader(true);
        if (null == entry) {
            return;
        }

        // A preloading loader is only told that loading has finished; no ad is removed, so the
        // pools stay full for a later call.
        if (entry.getValue().preLoadAd) {
            entry.getValue().listener.onLoadFinish();
            return;
        }

        // With an empty pool, the error is sent only when no loaders remain; otherwise the method
        // returns without notifying the listener.
        if (getSlotType() <= 0) {
            if (isLoadersEmpty()) {
                if (null != entry.getValue()) {
                    entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
                }
            }

            return;
        }

        // Each pool is filtered while its own list is locked, so other code that locks the same
        // list cannot change it during filtering.
        synchronized (cachePool) {
            filterAds(cachePool);
        }

        synchronized (sharedPool) {
            filterAds(sharedPool);
        }


        logCachePoolAds(logTag);
        logSharedPoolAds(logTag);

        AdController bestAdController = null;
        if (cachePool.size() > 0) {
            bestAdController = cachePool.get(0);
        }

        if (sharedPool.size() > 0) {
            AdController reward = sharedPool.get(0);

            // The shared head wins only with a strictly higher sort ecpm. For example, 120 against
            // 120 keeps the cachePool ad.
            if (null == bestAdController || reward.getAdInfo().getSortEcpm() > bestAdController.getAdInfo().getSortEcpm()) {
                bestAdController = reward;
            }
        }

        if (null != bestAdController) {
            // The winner is tagged with the key of the loader it is served to.
            bestAdController.getAdInfo().getExtra().level = entry.getKey();

            // The winner leaves the pools before the runner-up search below, so that search can
            // only find a different ad.
            removeFromPoolAndDestroy(bestAdController);

            if (bestAdController.getAdInfo().isBidding()) {
                // For special-level and secondary-level bidding winners, nextSiteId becomes the
                // site id of the best remaining ad, or 0 if both pools are now empty. Any other
                // bidding winner points nextSiteId at its own site id.
                if (bestAdController.isSpecialLevel()) {
                    AdController bestOtherAd = null;

                    if (cachePool.size() > 0) {
                        bestOtherAd = cachePool.get(0);
                    }

                    if (sharedPool.size() > 0) {
                        AdController reward = sharedPool.get(0);

                        if (null == bestOtherAd || reward.getAdInfo().getSortEcpm() > bestOtherAd.getAdInfo().getSortEcpm()) {
                            bestOtherAd = reward;
                        }
                    }

                    int bestOtherSiteId = 0;
                    if (null != bestOtherAd) {
                        bestOtherSiteId = bestOtherAd.getAdInfo().getSiteId();
                    }

                    bestAdController.getAdInfo().getExtra().nextSiteId = bestOtherSiteId;
                    bestAdController.getAdInfo().getExtra().nextSiteId = bestOtherSiteId;
                    bestAdController.getAdInfo().setNextLevel(bestAdController.getAdInfo().getNextLevel());
                } else if (bestAdController.isSecondaryLevel()) {
                    AdController bestOtherAd = null;

                    if (cachePool.size() > 0) {
                        bestOtherAd = cachePool.get(0);
                    }

                    if (sharedPool.size() > 0) {
                        AdController reward = sharedPool.get(0);

                        if (null == bestOtherAd || reward.getAdInfo().getSortEcpm() > bestOtherAd.getAdInfo().getSortEcpm()) {
                            bestOtherAd = reward;
                        }
                    }

                    int bestOtherSiteId = 0;
                    if (null != bestOtherAd) {
                        bestOtherSiteId = bestOtherAd.getAdInfo().getSiteId();
                    }

                    bestAdController.getAdInfo().getExtra().nextSiteId = bestOtherSiteId;
                } else {
                    bestAdController.getAdInfo().getExtra().nextSiteId = bestAdController.getAdInfo().getSiteId();
                }
            }

            // The served ad is reported with act 2 and its slot's originId as a string, which is
            // "null" when none was created.
            reportAdOutcome(bestAdController, 2, "", getSlotType(), String.valueOf(bestAdController.getAdInfo().getAdSlot().originId), null, 0);

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                new StringBuilder()
                        .append("获取最优广告 cp: ")
                        .append(bestAdController.getAdInfo().getCp())
                        .append(" 是否是激励视频: ")
                        .append(bestAdController.getAdInfo().getAdSlot().requestAdType == 11)
                        .append(" 是否是插屏广告: ")
                        .append(bestAdController.getAdInfo().getAdSlot().requestAdType == 13)
                        .append(" 配置代码位: ")
                        .append(bestAdController.getAdInfo().getCodeId())
                        .append(" 实际请求代码位: ")
                        .append(bestAdController.getAdInfo().getAdSource())
                        .append(" 阶数: ")
                        .append(bestAdController.getAdInfo().getAdSlot().adContentItem.config.status)
                        .append(" 阶数: ")
                        .append(bestAdController.getAdInfo().getAdSlot().adContentItem.config.status)
                        .append(" 是否是Bidding竞价:")
                        .append(bestAdController.getAdInfo().isBidding())
                        .append(" 广告实际价格:")
                        .append(bestAdController.getAdInfo().getEcpm())
                        .append(" 广告排序价格: ")
                        .append(bestAdController.getAdInfo().getSortEcpm())
                        .append(" 广告价格权重: ")
                        .append(bestAdController.getAdInfo().getPrice())
                        .append(" 广告保价:")
                        .append(bestAdController.getAdInfo().getInsuredEcpmValue())
                        .toString();
            }
        }

        // If both pools emptied during filtering, bestAdController is still null and the listener
        // receives the invalid-ad error instead.
        if (null == bestAdController) {
            entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            return;
        }
        // The chosen ad is registered through setShowAds before the listener receives the same
        // list.
        List<AdController> dataList = new ArrayList<>();
        dataList.add(bestAdController);
        setShowAds(dataList);
        entry.getValue().listener.onAdsLoaded(dataList);
    }

    /**
     * Works on a merged copy, so filtering here does not change either pool. It returns the sort
     * ecpm of the first remaining entry, or 0 when the copy is empty or any step throws.
     */
    public int getTopPrice() {
        refreshAdPool();

        List<AdController> compareList = new ArrayList<>();
        try {
            compareList.addAll(cachePool);
            compareList.addAll(sharedPool);
            filterAds(compareList);

            if (compareList.size() > 0) {
                AdController adData = compareList.get(0);
                if (null != adData) {
                    return adData.getAdInfo().getSortEcpm();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int getSlotType() {
        return getTotalCount();
    }

    @Override
    public void loadAd(Context context) {
        if (AdManager.getInstance().getConfigManager().isDebug()){
        }

        // Clears any earlier timer so that at most one timeout from this pool is pending at a
        // time.
        cancelPendingTask();

        if (requestStrategy == 1) {
            super.loadAd(context);
        } else if (requestStrategy == 2) {
            refreshAdPool();
            if (isLoadersEmpty() || !hasCachedAd()) {
                super.loadAd(context);
                return;
            }

            pickBestAd();
        } else if (requestStrategy == 4){
            refreshAdPool();

            if (isLoadersEmpty() || !hasCachedAd()) {
                return;
            }

            pickBestAd();
        } else {
            super.loadAd(context);

            // No timer is started when there is no current holder or when the holder is only
            // preloading, since pickBestAd would only call onLoadFinish.
            if (null == currentHolder || currentHolder.preLoadAd) {
                return;
            }

            // The fallback waits 3000 ms, or 5000 ms for sites 81 and 86, and then serves whatever
            // the pools hold through onRequestTimeout.
            long timeOut = 3000L;
            if (siteId == 81 || siteId == 86) {
                timeOut = 5000L;
            }
            final long finalTimeOut = timeOut;
            pendingTask = AsyncRunner.schedule(Dispatcher.BACKGROUND, () -> {
                onRequestTimeout(finalTimeOut);
            }, timeOut);
        }
    }

    @Override
    public int getLoadTimeout() {
        return 2000;
    }

    @Override
    public boolean shouldFilter(AdContentItem item, int siteId) {
        return ContentFilterHelper.filterContent(this, item, siteId);
    }

    /**
     * Filters a merged copy of both pools, then passes the ad picked by selectBestAd to
     * removeFromCachePoolList and removeFromSharedPoolList. The pickers and getTopPrice call this
     * before reading the pools.
     */
    public void refreshAdPool() {
        List<AdController> compareList = new ArrayList<>();
        compareList.addAll(cachePool);
        compareList.addAll(sharedPool);

        filterAds(compareList);

        AdController bestAd = selectBestAd(compareList);

        removeFromCachePoolList(bestAd);
        removeFromSharedPoolList(bestAd);
    }

    @Override
    @Nullable
    public AdController getEmptyAd() {
        if (!hasCachedAd()) {
            return null;
        }

        refreshAdPool();

        AdController bestOtherAd = null;
        if (sharedPool.size() > 0) {
            synchronized (sharedPool) {
                filterAds(sharedPool);
            }
            if (sharedPool.size() > 0) {
                bestOtherAd = sharedPool.get(0);
            }
        }

        // The cachePool head replaces the shared head only when that is null or worth strictly
        // more. A tie of 150 against 150 therefore returns the sharedPool ad here, while
        // pickBestAd would serve the cachePool one.
        if (cachePool.size() > 0) {
            synchronized (cachePool) {
                filterAds(cachePool);
            }

            if (cachePool.size() <= 0) {
                return bestOtherAd;
            } else if (bestOtherAd == null) {
                bestOtherAd = cachePool.get(0);
            } else if (bestOtherAd.getAdInfo().getSortEcpm() < cachePool.get(0).getAdInfo().getSortEcpm()){
                bestOtherAd = cachePool.get(0);
            }
        }

        return bestOtherAd;
    }

    @Override
    public int getRequestLimit(int siteId) {
        return getTotalCount();
    }

    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            new StringBuilder()
                    .append("广告返回错误 cp: ")
                    .append(slot.adContentItem.config.cp)
                    .append(" 错误码: ")
                    .append(code)
                    .append(" 错误信息: ")
                    .append(message)
                    .append(" 是否是激励视频: ")
                    .append(slot.requestAdType == 11)
                    .append(" 是否是插屏广告: ")
                    .append(slot.requestAdType == 13)
                    .append(" placeId: ")
                    .append(slot.adContentItem.config.placeId)
                    .append(" 阶数: ")
                    .append(slot.adContentItem.config.status)
                    .append(" 阶数: ")
                    .append(slot.adContentItem.config.status)
                    .append(" 是否是Bidding竞价:")
                    .append(slot.adContentItem.isShortValidity())
                    .toString();
        }

        AdLevelFilter.recordFailure(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void onAdsLoaded(List<AdController> responses) {
        for (AdController adData : responses) {
            if (adData.getAdInfo().isBidding()) {
                addBiddingAd(adData);
            } else {
                nonBiddingCount++;
                addSharedAd(adData);
            }
            AdLevelFilter.recordSuccess(adData.getAdInfo().getAdSlot().adContentItem, adData.getAdInfo().getAdSlot().siteId);
        }
    }

    @Override
    public void onStart(Context context, AdRequestParams slot) {
        // A null slot becomes site 0 and then stops the round at the check below, so nothing is
        // requested and super.onStart is not called.
        int siteId = (null == slot ? 0 : slot.siteId);

        List<AdContentItem> adList = getAds(siteId);
        nonBiddingCount = 0;

        if (adList.size() > 0 && null != slot) {
            // When the first item reports isPriorityBelowTen, a second getAds result for the same
            // site id is appended to the list.
            if (adList.get(0).isPriorityBelowTen()) {
                List<AdContentItem> otherAdList = getAds(siteId);

                if (null != otherAdList) {
                    adList.addAll(otherAdList);
                }
            }

            super.onStart(context, slot);

            List<AdContentItem> finalAdList = new ArrayList<>();
            for (AdContentItem data : adList) {
                // Filtering uses the siteId field as it stands after super.onStart, not the local
                // value read from the slot.
                if (shouldFilter(data, this.siteId)) {
                    continue;
                }
                finalAdList.add(data);
            }

            if (finalAdList.size() <= 0) {
                if (AdManager.getInstance().getConfigManager().isDebug()){
                }

                // If every item is filtered out, onTimeout runs immediately instead of any request
                // being sent.
                onTimeout();
                return;
            }

            // On the main thread the requests move to a background task wrapped by loadAdsSafely.
            // On any other thread requestAds runs inline, and its exceptions reach the caller.
            if (AdUtils.isMainThread()) {
                AsyncRunner.execute(Dispatcher.BACKGROUND, () -> loadAdsSafely(finalAdList, slot));
            } else {
                requestAds(finalAdList, slot);
            }
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();

        YYLog.logD(logTag, "一层请求结束");
        if (nonBiddingCount <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()){
            }

            onStart(context, currentHolder.slot);
        } else {
            pickBestAd();

            // Once no loaders remain, a pool below lowerLimit with the adapter not ready starts a
            // refill round; for example, lowerLimit 2 with 1 ad left triggers it. Otherwise the
            // pool is trimmed to upperLimit. If loaders are still waiting, loadAd serves them
            // next.
            if (isLoadersEmpty()) {
                if (getSlotType() < lowerLimit && !isAdapterReady()) {
                    if (AdManager.getInstance().getConfigManager().isDebug()){
                    }

                    onStart(context, currentHolder.slot);
                } else {
                    trimExcessAds();
                }
            } else {
                loadAd(context);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        cancelPendingTask();
    }

    @Override
    public void onAdRemoved(AdController nativeAd, AdController optimalAd) {
        AdController winAd = null;
        int sortPrice = 0;
        String cp = "";
        int priceFactor = 0;

        if (nativeAd.getAdInfo().isBidding()) {
            if (null != optimalAd) {
                winAd = optimalAd;
                sortPrice = winAd.getAdInfo().getSortEcpm();
                cp = winAd.getAdInfo().getCp();
            }

            AdReportBean bean = BiddingManager.buildBidReport(nativeAd.getAdInfo().getSiteId(),
                    nativeAd.getAdInfo().getCp(), sortPrice, cp, nativeAd.getAdInfo().isBidding(), AdUtils.getAdTitle(nativeAd),
                    AdUtils.getAppName(nativeAd), AdUtils.getAppPackageName(nativeAd));
            nativeAd.showWithParams(bean.price, 2, bean.winAd, bean);
            priceFactor = bean.priceFactor;
        }

        reportAdOutcome(nativeAd, nativeAd.getAdInfo().getExtra().expired ? 11 : 4,
                nativeAd.getAdInfo().getPoolLoser(), getSlotType(), "", winAd, priceFactor);

        if (AdManager.getInstance().getConfigManager().isDebug()) {
        }

        super.onAdRemoved(nativeAd, optimalAd);
    }

    /**
     * Safe to call repeatedly: the handle is dropped after cancel, so later calls do nothing until
     * loadAd schedules a new timer.
     */
    public void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }
}
