/*
 * Keeps a pool of loaded splash ads, picks one to show and reports what happens to each ad that
 * enters or leaves the pool. loadAd starts a request round and arms two delayed timers. onStart
 * turns the content config items into AdRequest objects and sends them, and each batch that comes
 * back through onAdsLoaded is screened by addToPool before it joins pendingAds. A match happens in
 * showBestAd, reached from the timers, from stopLoading, or from a late arrival while pendingMatch
 * is set; it takes the head of the cleaned pool, sends its win notice and hands it to the first
 * waiting loader. pendingAds is the shared state and most edits to it run inside synchronized
 * blocks on the list, while currentAd, once set, blocks further matches until release clears it.
 */
package ad.splash.pool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ad.core.AppContext;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import ads.model.Item;
import app.ad.loader.AdSlotRequest;
import app.ad.core.base.loader.level.AdLevelFilter;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.view.core.AdController;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ad.slot.AdRequest;
import app.ad.floating.AdActionCheck;
import app.ad.core.track.AdTracker;
import tc.t2.t0.report.AdTypeNames;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;

/**
 * Splash pool built on AbsPoolManager that also serves as the AdFilter whose check decides which
 * content items onStart skips.
 */
public class SplashAdPool extends AbsPoolManager<AdController> implements AdFilter {

    public static final String LOG_TAG = "CheckSplashInfo";

    /**
     * 当前展示了的广告，用于处理缓存池中广告的缓存
     */
    public AdController currentAd;

    /**
     * 不受控制的广告加载回调
     */
    public AdLoadCallback uncontrollableListener;
    /**
     * Set when a timer fires before any ad is pooled, or at the first timer when the adapter is
     * not a SequentialStrategy; while true, the next onAdsLoaded that leaves the pool non-empty
     * calls showBestAd(true). loadAd and a successful match reset it.
     */
    public boolean pendingMatch = false;

    /**
     * 广告池最大缓存数量
     */
    public int maxPoolSize = 10;
    /**
     * Delay in ms from loadAd to onFirstTimeout. For a SequentialStrategy adapter, onConfigLoaded
     * sets it to compareTime times 1000, so compareTime 3 gives 3000, and it falls back to 5000
     * when the result is zero or negative.
     */
    public int biddingTimeoutMs = 5000;
    /**
     * Delay in ms to onSecondTimeout. For a SequentialStrategy adapter it is biddingTime times
     * 1000, with 3000 as the fallback; for any other adapter onConfigLoaded pins it to 4000. When
     * it equals biddingTimeoutMs, only one timer is posted.
     */
    public int stackTimeoutMs = 4000;
    /**
     * Counts pooled ads that are not bidding under a SequentialStrategy adapter, or every pooled
     * ad under any other adapter. onStart resets it to 0, and stopLoading reads 0 as the cue to
     * request the next tier instead of matching.
     */
    public int nonBiddingCount = 0;
    /**
     * When true, loadAd skips the round if the loaded content config disallows a cold start.
     */
    private boolean coldStartSplash;

    /**
     * Runs biddingTimeoutMs after loadAd. A SequentialStrategy adapter matches at once with
     * forceEnd true, so an empty pool fails the loader; any other adapter only arms pendingMatch
     * and waits for the next arrival.
     */
    private void onFirstTimeout() {
        AdManager.getInstance().getConfigManager().isDebug();

        if (adapter instanceof SequentialStrategy) {
            showBestAd(true);
        } else {
            pendingMatch = true;
        }
    }

    /**
     * Drops the ads that filterAds rejects, then passes the ad chosen by selectBestAd to insertAd.
     * Both steps hold the pool lock so addToPool cannot interleave. showBestAd and hasValidAd call
     * this before they count the pool.
     */
    public void cleanPool() {
        synchronized (pendingAds) {
            filterAds(pendingAds);

            AdController bestAd = selectBestAd(pendingAds);
            insertAd(pendingAds, bestAd);
        }
    }

    /**
     * Runs stackTimeoutMs after loadAd and is posted only when that delay differs from
     * biddingTimeoutMs. With forceEnd false, an empty pool sets pendingMatch instead of failing
     * the loader, so the first ad that arrives later is still shown.
     */
    private void onSecondTimeout() {
        AdManager.getInstance().getConfigManager().isDebug();
        if (adapter instanceof SequentialStrategy) {
            showBestAd(false);
        }
    }

    @Override
    public void loadAd(Context context) {
        // Nothing is requested or scheduled while ads are disabled.
        if (AppContext.isAdDisabled()) {
            return;
        }
        // A cold-start splash is not requested unless the content config allows it; without a
        // config yet, the round fetches it first.
        if (coldStartSplash && contentConfig != null && !contentConfig.allowColdStart()) {
            return;
        }
        super.loadAd(context);
        if (AdManager.getInstance().getConfigManager().isDebug() && contentConfig != null) {
            String message = "请求一层广告，使用广告配置: " + contentConfig.config.configName;
        }
        // Cleared before the timers are posted so that a flag left from an earlier round cannot
        // make the first arrival match early.
        pendingMatch = false;
        // 到达比价时间后立即匹配广告
        YYHandler.getInstance().weakHandler.postDelayed(() -> onFirstTimeout(), biddingTimeoutMs);
        if (biddingTimeoutMs != stackTimeoutMs) {
            YYHandler.getInstance().weakHandler.postDelayed(() -> onSecondTimeout(), stackTimeoutMs);
        }
    }

    /**
     * Builds one AdRequest per usable content item for siteId and sends them. Nothing happens when
     * there are no items or when slot or context is null. When every item is skipped, onTimeout is
     * called instead, so the round does not wait on requests that were never sent.
     */
    @Override
    public void onStart(Context context, AdRequestParams slot) {
        super.onStart(context, slot);
        // Reset for each tier so that stopLoading judges only the ads of the tier that starts
        // here.
        nonBiddingCount = 0;
        List<AdContentItem> items = getAds(siteId);
        if (items.size() >= 1 && slot != null && context != null) {
            // For a SequentialStrategy adapter whose first item reports isPriorityBelowTen, the
            // items from a second getAds call are appended, so both sets are requested in this
            // pass.
            if (adapter instanceof SequentialStrategy && items.get(0).isPriorityBelowTen()) {

                List<AdContentItem> items2 = getAds(siteId);
                if (items2 != null)
                    items.addAll(items2);
            }

            int scrWidth = YYScreenUtil.getWidth(context);
            int scrHeight = YYScreenUtil.getHeight(context);

            List<AdRequest> toutiaoSlots = new ArrayList<>();

            for (AdContentItem item : items) {
                // A config adType of 0 is read as 10, both for the skip test and for the request
                // builder.
                int typeOfData = item.config.adType == 0 ? 10 : item.config.adType;

                // 跳过部分不需要处理的数据
                boolean skipAllTypes =
                        typeOfData == 11 || typeOfData == 12
                                || typeOfData == 14 || typeOfData == 15
                                || typeOfData == 16 || typeOfData == 69;
                // Items of the listed types, and items for which check returns true, produce no
                // request.
                if (
                        skipAllTypes ||
                                check(item, siteId)
                ) {
                    continue;
                }

                Item ttData = null;
                // Only toutiao items under a SequentialStrategy adapter get an Item from createAd;
                // every other request is built with null.
                if (adapter instanceof SequentialStrategy && "toutiao".equals(item.config.cp))
                    ttData = ((SequentialStrategy) adapter).createAd(item.config);
                AdRequest slotOfData = buildRequest(item, slot,
                        typeOfData, scrWidth, scrHeight,
                        ttData).build();

                addRequestId(slotOfData.signature);
                toutiaoSlots.add(slotOfData);

                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    YYLog.logE(LOG_TAG, "缓存池开始请求广告 cp: " + slotOfData.adContentItem.config.cp +
                            " placeId: " + slotOfData.adContentItem.config.placeId +
                            " 数量: " + slotOfData.adContentItem.config.reqCount + " 阶数: " + slotOfData.adContentItem.config.status +
                            " 位置: " + slotOfData.adContentItem.config.position + " 请求数量：" + slotOfData.adContentItem.config.reqCount +
                            " 广告请求类型：" + AdTypeNames.getTypeName(slotOfData.adContentItem.config.adType) +
                            " 广告展示样式：" + AdTypeNames.getStyleLabel(slotOfData.adContentItem.config.style));
                }
            }

            if (toutiaoSlots.size() <= 0) {
                AdManager.getInstance().getConfigManager().isDebug();

                onTimeout();

                return;
            }

            // Requests go out only after all are built: type 13 goes to requestRewardAd, type 10
            // to requestTemplateAd, and any other type to requestVideoAd.
            for (AdRequest each : toutiaoSlots) {
                if (each.requestAdType == 13) {
                    requestRewardAd(each);
                } else if (each.requestAdType == 10) {
                    requestTemplateAd(each);
                } else {
                    requestVideoAd(each);
                }
            }
        }
    }

    /**
     * 添加广告到池中
     */
    private void addToPool(AdController response) {
        // Ads rejected by the global filter are reported as act 9 and never reach the pool.
        // reportPoolEvent destroys them when AdActionCheck supports that act.
        if (app.ad.filter.AdFilter.isFiltered(response)) {
            reportPoolEvent(response, 9, getSlotType(), null, 0);
            return;
        }
        // Under a SequentialStrategy adapter, a bidding ad priced below its insured price is
        // dropped, for example an ecpm of 80 against an insured price of 100. It is settled
        // through showWithParams with the bid report, reported as act 7 and counted as a level
        // drop.
        if (adapter instanceof SequentialStrategy && response.getAdInfo().isBidding() &&
                response.getAdInfo().getEcpm() < response.getAdInfo().getInsuredEcpmValue()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD(LOG_TAG, "广告价格小于保价，不放入池子中 cp: " + response.getAdInfo().getCp() +
                        " 广告Bidding价格: " + response.getAdInfo().getEcpm() + " 广告保价: " + response.getAdInfo().getInsuredEcpmValue()
                        + " 广告排序价格: " + response.getAdInfo().getSortEcpm()
                        + " 阶数: " + response.getAdInfo().getAdSlot().adContentItem.config.status
                        + " 广告价格权重: " + response.getAdInfo().getPrice()
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(response.getAdInfo().getCreateTime())));
            }

            // The report is built with the ad's own cp on both sides and its insured value as the
            // competing price.
            AdReportBean reportBean = BiddingManager.buildBidReport(response.getAdInfo().getEcpm(),
                    response.getAdInfo().getCp(), response.getAdInfo().getInsuredEcpmValue()
                    , response.getAdInfo().getCp(), response.getAdInfo().isBidding(),
                    AdUtils.getAdTitle(response), AdUtils.getAppName(response),
                    AdUtils.getAppPackageName(response));
            response.showWithParams(reportBean.price,
                    0, reportBean.winAd, reportBean);

            reportPoolEvent(response, 7, getSlotType(),
                    response, reportBean.price);
            AdLevelFilter.recordLevelDrop(response, response.getAdInfo().getAdSlot().siteId);
            return;
        } else if (response.getAdInfo().getAdSlot().adContentItem.isEcpmAbove(response.getAdInfo().getEcpm())) {
            // An ad whose ecpm isEcpmAbove reports as exceeding the configured biddingUpper is
            // destroyed directly, with no pool event, and counted as a level drop.
            YYLog.logD(LOG_TAG, "广告限高，不进池子，直接丢弃, 配置限高价格: " + response.getAdInfo().getAdSlot().adContentItem.config.biddingUpper +
                    " 代码位: " + response.getAdInfo().getAdSlot().adContentItem.config.placeId + " 广告竞价价格: " + response.getAdInfo().getEcpm());
            destroyAd(response);
            AdLevelFilter.recordLevelDrop(response, response.getAdInfo().getAdSlot().siteId);
            return;
        }
        // Only ads that pass both price checks are counted as a level add.
        AdLevelFilter.recordLevelAdd(response, response.getAdInfo().getAdSlot().siteId);

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(LOG_TAG, "添加广告到缓存中 cp: " + response.getAdInfo().getCp() +
                    " 是否是竞价广告: " + response.getAdInfo().isBidding() +
                    " 广告Bidding价格: " + response.getAdInfo().getEcpm() + " 广告保价: " + response.getAdInfo().getInsuredEcpmValue()
                    + " 广告排序价格: " + response.getAdInfo().getSortEcpm()
                    + " 阶数: " + response.getAdInfo().getAdSlot().adContentItem.config.status
                    + " 广告价格权重: " + response.getAdInfo().getPrice()
                    + " 配置代码位: " + response.getAdInfo().getCodeId()
                    + " 实际请求代码位: " + response.getAdInfo().getAdSource()
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(response.getAdInfo().getCreateTime())));
        }


        // Counting and insertion share the pool lock. The ad is appended at the end; its position
        // changes only when showBestAd later sorts the pool.
        synchronized (pendingAds) {
            if ((adapter instanceof SequentialStrategy)) {
                if (!response.getAdInfo().isBidding()) {
                    nonBiddingCount++;
                }
            } else {
                nonBiddingCount++;
            }

            pendingAds.add(response);
            // Act 1 marks entry into the pool, and the reported size already includes this ad.
            reportPoolEvent(response, 1, getSlotType(), null, 0);
        }
    }

    public void setColdStartSplash(boolean coldStart) {
        coldStartSplash = coldStart;
    }

    public void setUncontrollableListener(AdLoadCallback uncontrollableSplashLoadListener) {
        uncontrollableListener = uncontrollableSplashLoadListener;
    }

    /**
     * Takes no lock itself; its one caller in showBestAd already holds the pendingAds lock. A null
     * response is ignored.
     */
    private void removeFromPool(AdController response) {
        if (response == null) {
            return;
        }
        pendingAds.remove(response);
    }

    /**
     * Keeps the first maxPoolSize ads in list order and removes the rest, so it must run after
     * sortAds for the lowest-ranked ads to be the ones evicted. With maxPoolSize 10 and 12 ads,
     * the 11th and 12th are removed and each is reported as act 5.
     */
    private void trimPoolToMax() {
        synchronized (pendingAds) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD(LOG_TAG, "removeMaxAd 当前列表数量: " + getSlotType() + " 最大缓存数量: " + maxPoolSize);
            }

            int fatherBiddingPrice = 0;
            String fatherBiddingCp = "";
            AdController fatherBiddingAd = null;

            // The current head, if any, is the reference winner against which each evicted bidding
            // ad is settled.
            if (getSlotType() > 0) {
                fatherBiddingAd = pendingAds.get(0);
            }

            AdController ad = null;
            int size = 0;
            Iterator<AdController> it = pendingAds.iterator();
            while (it.hasNext()) {
                ad = it.next();
                if (size < maxPoolSize) {
                    size++;
                    continue;
                }
                // 移除超过部分, 上报开屏池事件
                int winnerPrice = 0;
                AdController winnerAd = null;
                AdReportBean bean = null;
                // Only bidding ads get a loss settlement, with code 4 and the head's sort price
                // and cp as the winning bid. A non-bidding ad is reported with no winner and a
                // price of 0.
                if (ad.getAdInfo().isBidding()) {
                    if (fatherBiddingAd != null) {
                        fatherBiddingPrice = fatherBiddingAd.getAdInfo().getSortEcpm();
                        fatherBiddingCp = fatherBiddingAd.getAdInfo().getCp();
                    } else {
                        fatherBiddingPrice = 0;
                        fatherBiddingCp = "";
                    }
                    bean = BiddingManager.buildBidReport(ad.getAdInfo().getEcpm(), ad.getAdInfo().getCp(), fatherBiddingPrice,
                            fatherBiddingCp, ad.getAdInfo().isBidding(),
                            AdUtils.getAdTitle(ad), AdUtils.getAppName(ad),
                            AdUtils.getAppPackageName(ad));
                    ad.showWithParams(bean.price, 4, bean.winAd, bean);
                    winnerPrice = bean.price;
                    winnerAd = fatherBiddingAd;

                }
                reportPoolEvent(ad, 5, getSlotType(), winnerAd, winnerPrice);
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    YYLog.logD(LOG_TAG, "移除广告 cp: " + ad.getAdInfo().getCp() +
                            " 是否是竞价广告: " + ad.getAdInfo().isBidding() +
                            " 广告Bidding价格: " + ad.getAdInfo().getEcpm() + " 广告保价: " + ad.getAdInfo().getInsuredEcpmValue()
                            + " 配置代码位: " + ad.getAdInfo().getCodeId()
                            + " 实际请求代码位: " + ad.getAdInfo().getAdSource()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(ad.getAdInfo().getCreateTime())));
                }
                // Removal goes through the iterator so that entries can be deleted while the loop
                // walks the list.
                it.remove();
            }

            logPoolAds();
        }
    }

    /**
     * First destroys the ad when AdActionCheck accepts the act code. Then, only for a
     * SequentialStrategy adapter with reportAdPool enabled, it sends the act, the pool cap, the
     * given size, the winner and its price to AdTracker. The size is whatever the caller passes,
     * which in this class is getSlotType at the time of the call.
     */
    private void reportPoolEvent(AdController response, int act, int size, AdController firstAd, int fatherPrice) {
        if (AdActionCheck.isSupportedAct(act)) {
            destroyAd(response);
        }

        if (adapter instanceof SequentialStrategy && contentConfig != null && contentConfig.config.reportAdPool) {
            AdTracker.reportPoolAction(response, String.valueOf(act), response.getAdInfo().getAdRequestId(),
                    String.valueOf(maxPoolSize), String.valueOf(size), String.valueOf(response.getAdInfo().getAdSlot().originId), String.valueOf(0), firstAd, fatherPrice);
        }
    }

    @Override
    public int getLoadTimeout() {
        // A fixed 2000 ms, separate from the two timers that loadAd posts.
        return 2000;
    }

    @Override
    public int getRequestLimit(int siteIdNumber) {
        // Returns the current pool size; siteIdNumber is ignored.
        return pendingAds.size();
    }

    /**
     * Failures add nothing to the pool. They only pass the code and message to AdLevelFilter for
     * the content item.
     */
    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(LOG_TAG, "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message +
                    " 是否是开屏: " + (slot.requestAdType == 11) +
                    " 是否是插屏广告: " + (slot.requestAdType == 13) +
                    " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.status +
                    " 阶数: " + slot.adContentItem.config.status + " 是否是Bidding竞价:" + slot.adContentItem.isShortValidity());
        }
        AdLevelFilter.recordFailure(slot.adContentItem, code, message, slot.siteId);
    }

    /**
     * After the base handling, the error is forwarded to the listener of the entry returned by
     * getFirstLoader(false). Nothing is forwarded when no such entry exists.
     */
    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        Map.Entry<Integer, AdSlotRequest<AdController>> item = getFirstLoader(false);
        if (item == null)
            return;

        item.getValue().listener.onLoadError(code, message);
    }

    /**
     * Each ad goes through addToPool, and AdLevelFilter records a success for its content item
     * even when addToPool discards the ad. A match is then tried once for the whole batch.
     */
    @Override
    public void onAdsLoaded(List<AdController> responses) {
        for (AdController each : responses) {
            addToPool(each);
            AdLevelFilter.recordSuccess(each.getAdInfo()
                    .getAdSlot().adContentItem, each.getAdInfo()
                    .getAdSlot().siteId);
        }

        tryMatchWhenDue();
    }

    /**
     * Completes a match that a timer deferred. It runs only when pendingMatch is set and the pool
     * is not empty.
     */
    private void tryMatchWhenDue() {
        if (pendingMatch && getSlotType() > 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD(LOG_TAG, "到达比价时间，广告池数量大于0，在抢栈情况下，匹配广告: ");
            }

            showBestAd(true);
        }
    }

    /**
     * The base config handling runs first; without a contentConfig the current limits are kept.
     */
    @Override
    public void onConfigLoaded(Context context, boolean isFirst) {
        super.onConfigLoaded(context, isFirst);
        if (contentConfig == null) return;

        if (contentConfig.config.poolConfig != null) {
            // The pool cap comes from poolConfig.cap when one is present; otherwise it keeps its
            // current value, 10 at start.
            maxPoolSize = contentConfig.config.poolConfig.cap;
        }

        if (adapter instanceof SequentialStrategy) {
            biddingTimeoutMs = contentConfig.config.compareTime * 1000;
            if (biddingTimeoutMs <= 0) biddingTimeoutMs = 5000;

            stackTimeoutMs = contentConfig.config.biddingTime * 1000;

            if (stackTimeoutMs <= 0) stackTimeoutMs = 3000;
        } else {
            stackTimeoutMs = 4000;
        }
    }

    /**
     * Returns the number of pooled ads. The emptiness checks in this class, and the size sent with
     * its pool events, use this value.
     */
    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    /**
     * Only the first shown ad is kept, and later calls return early. Recording it blocks further
     * matches in showBestAd and clears the loaders. The uncontrollable listener, if any, then
     * receives the ad as an ExpressAd.
     */
    @Override
    public void onAdShown(AdController response) {
        // 当前已经展示过广告，用于处理广告缓存
        if (currentAd != null) return;

        currentAd = response;
        clearLoaders();

        if (uncontrollableListener != null) {
            uncontrollableListener.onAdLoaded(((ExpressAd) currentAd));
        }
    }

    /**
     * Decides what happens when a tier's loading ends. If nonBiddingCount is still 0, the adapter
     * is not ready, and either the adapter is a SequentialStrategy or nothing has been shown,
     * onStart runs again with the current holder's slot to request the next tier. Otherwise the
     * pool is matched with forceEnd true.
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        // 当没有保价广告返回时
        // 请求下一阶广告
        if (nonBiddingCount <= 0 && !isAdapterReady() &&
                (adapter instanceof SequentialStrategy || currentAd == null)) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(LOG_TAG, "当前请求阶中没有保价返回广告，直接请求下一阶: " +
                        adapter.getClass().getSimpleName());
            }
            onStart(context, currentHolder.slot);
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(LOG_TAG, "当前层请求结束，匹配广告: ");
            }
            showBestAd(true);
        }
    }

    /**
     * Destroys the shown ad and drops the listener. Setting currentAd to null lets a later round
     * match again.
     */
    @Override
    public void release() {
        super.release();
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        uncontrollableListener = null;
    }

    /**
     * Settles an ad that leaves the pool through the base class. A bidding ad gets a loss report
     * with code 2 against fatherResponse, whose sort price and cp act as the winner when present;
     * without one the winning price is 0 and the cp is empty. The pool event is act 4, or act 11
     * when the ad's extra marks it expired, and the base removal runs last.
     */
    @Override
    public void onAdRemoved(AdController response, AdController fatherResponse) {

        AdController winnerResponse = null;
        int winnerPrice = 0;
        AdReportBean bean = null;
        // 如果是竞价广告
        if (response.getAdInfo().isBidding()) {
            int fatherBiddingPrice = 0;
            String fatherBiddingCp = "";
            if (fatherResponse != null) {
                fatherBiddingPrice = fatherResponse.getAdInfo().getSortEcpm();
                fatherBiddingCp = fatherResponse.getAdInfo().getCp();
                winnerResponse = fatherResponse;
            }

            bean = BiddingManager.buildBidReport(response.getAdInfo().getEcpm(),
                    response.getAdInfo().getCp(), fatherBiddingPrice, fatherBiddingCp,
                    response.getAdInfo().isBidding(), AdUtils.getAdTitle(response),
                    AdUtils.getAppName(response),
                    AdUtils.getAppPackageName(response));
            response.showWithParams(bean.price, 2, bean.winAd, bean);
            winnerPrice = bean.price;
        }
        // 当上报广告池事件时，是否广告过期，如果广告过期，则上报为过期
        int playEvent = 4;
        if (response.getAdInfo().getExtra().expired) {
            playEvent = 11;
        }
        reportPoolEvent(response, playEvent, getSlotType(), winnerResponse, winnerPrice);
        super.onAdRemoved(response, fatherResponse);
    }

    // 关闭开屏并跳转目标页面
    public void startSplashAd(Activity activity, Intent intent) {
        // A shown ExpressAd starts the target itself. Otherwise, including when nothing was shown,
        // the intent is started directly and the splash activity is finished.
        if (currentAd instanceof ExpressAd) {
            ((ExpressAd) currentAd).startTargetActivity(intent, activity);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Matches one pooled ad to the first waiting loader. It returns at once when an ad has already
     * been shown or no loader remains, and it cleans the pool before counting. On an empty pool,
     * forceEnd decides between failing the loader with 20005 and setting pendingMatch so that a
     * later arrival completes the match.
     */
    public void showBestAd(boolean forceEnd) {
        // 当前已经展示过广告，用于处理广告缓存
        if (currentAd != null) return;
        if (isLoadersEmpty()) {
            return;
        }

        cleanPool();

        if (getSlotType() <= 0) {
            if (forceEnd) {
                Map.Entry<Integer, AdSlotRequest<AdController>> item = getFirstLoader(true);
                // The error goes out only when no loaders remain after getFirstLoader(true) and
                // that call returned an entry with a value.
                if (isLoadersEmpty() && item != null && item.getValue() != null) {
                    item.getValue().listener.onLoadError(20005,
                            AdErrorMessages.MESSAGE_AD_INVALID);
                }
            } else {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    YYLog.logD(LOG_TAG, "到达比价时间，广告池数量为0，执行抢栈逻辑: ");
                }
                pendingMatch = true;
            }

            return;
        }

        Map.Entry<Integer, AdSlotRequest<AdController>> item = getFirstLoader(true);
        // A missing loader, or one flagged preLoadAd, leaves the pool untouched, so its ads stay
        // for a later match.
        if (item == null || item.getValue().preLoadAd)
            return;

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(LOG_TAG, "移除之前广告池广告数量: " + getSlotType());
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(LOG_TAG, "移除之后广告池广告数量: " + getSlotType());
        }

        pendingMatch = false;

        synchronized (pendingAds) {
            logPoolAds();
            AdController selectedAd;
            // 判断到达时间广告是否有效，如果无效清理后取第一个进行匹配
            filterAds(pendingAds);

            // 择优展示

            selectedAd = pendingAds.get(0);
            // The head of the filtered list is taken as the winner and removed before pricing, so
            // pendingAds.get(0) below refers to the runner-up.
            removeFromPool(selectedAd);

            // Win notices depend on the bidding kind. Server and client bidding send the ecpm of
            // the ad now at the head, or 0 when the pool is empty; for example, a winner at 300
            // with a runner-up at 200 sends 200. Server bidding also stores that price in
            // ttOption. Any other bidding ad sends its own ecpm, and non-bidding ads send no
            // notice.
            if (selectedAd.getAdInfo().isBidding()) {
                if (selectedAd.isServerBidding()) {
                    int validPrice = 0;
                    if (pendingAds.size() > 0) {
                        validPrice = pendingAds.get(0).getAdInfo().getEcpm();
                    }
                    selectedAd.getAdInfo().getExtra().ttOption = validPrice;
                        selectedAd.sendWinNotice(validPrice);
                    int validLost = selectedAd.getAdInfo().getLossCode();
                    selectedAd.getAdInfo().setLossCode(validLost);
                } else if (selectedAd.isClientBidding()) {
                    int validPrice = 0;
                    if (pendingAds.size() > 0) {
                        validPrice = pendingAds.get(0).getAdInfo().getEcpm();
                    }
                        selectedAd.sendWinNotice(validPrice);
                } else {
                        selectedAd.sendWinNotice(selectedAd.getAdInfo().getEcpm());
                }
            }
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD(LOG_TAG, "使用广告 cp: " + selectedAd.getAdInfo().getCp() +
                        " 是否是竞价广告: " + selectedAd.getAdInfo().isBidding() +
                        " 广告Bidding价格: " + selectedAd.getAdInfo().getEcpm() + " 广告保价: " + selectedAd.getAdInfo().getInsuredEcpmValue()
                        + " 广告排序价格: " + selectedAd.getAdInfo().getSortEcpm()
                        + " 广告价格权重: " + selectedAd.getAdInfo().getPrice()
                        + " 配置代码位: " + selectedAd.getAdInfo().getCodeId()
                        + " 实际请求代码位: " + selectedAd.getAdInfo().getAdSource()
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(selectedAd.getAdInfo().getCreateTime())));
            }

            // Set before the hand-off so that any timer or arrival reaching showBestAd afterwards
            // returns at once.
            currentAd = selectedAd;

            // Layout code: an ExpressAd gets 101 when its slot way is 2 and 100 otherwise; a
            // NativeAd2 with adSwitchOn gets 103; anything else keeps 0. The code is applied only
            // when the ad is a NativeAdResponse.
            int layout = 0;
            if (selectedAd instanceof ExpressAd) {
                layout = selectedAd.getAdInfo().getAdSlot().way == 2 ? 101 : 100;
            } else if (selectedAd instanceof NativeAd2 && selectedAd.getAdInfo().getExtra().adSwitchOn) {
                layout = 103;
            }

            reportPoolEvent(selectedAd, 2, getSlotType(), null, 0);
            if (selectedAd instanceof NativeAdResponse) {
                ((NativeAdResponse) selectedAd).setLayout(layout);
                ((NativeAdResponse) selectedAd).setChildIndex(0);
            }


            List<AdController> returnAds = new ArrayList<>();
            // The loader's key is stored as useSiteId so the shown ad carries the site it was
            // matched for. The listener receives a list with this one ad.
            selectedAd.getAdInfo().getExtra().useSiteId = item.getKey();
            returnAds.add(selectedAd);
            item.getValue().listener.onAdsLoaded(returnAds);

            // The rest of the pool is sorted first so that trimPoolToMax, which keeps the leading
            // maxPoolSize entries, evicts the tail.
            sortAds(pendingAds);
            trimPoolToMax();
        }
    }

    /**
     * Delegates to AdFilterUtil.isAvailable with this pool; onStart skips any item for which this
     * returns true.
     */
    @Override
    public boolean check(AdContentItem item, int siteId) {
        return AdFilterUtil.isAvailable(this, item, siteId);
    }

    /**
     * Debug-only dump of each pooled ad with its price fields, code ids and creation time.
     */
    private void logPoolAds() {
        if (!AdManager.getInstance().getConfigManager().isDebug()) {
            return;
        }
        for (AdController ad : pendingAds) {
            YYLog.logI(LOG_TAG, "广告池内广告 cp: " + ad.getAdInfo().getCp() +
                    " 是否是竞价广告: " + ad.getAdInfo().isBidding() +
                    " 广告Bidding价格: " + ad.getAdInfo().getEcpm() + " 广告保价: " + ad.getAdInfo().getInsuredEcpmValue()
                    + " 配置代码位: " + ad.getAdInfo().getCodeId()
                    + " 实际请求代码位: " + ad.getAdInfo().getAdSource()
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(ad.getAdInfo().getCreateTime())));
        }
    }

    /**
     * Tells whether a show is possible right now. An empty pool returns false without cleaning.
     * Otherwise cleanPool runs first so that ads filterAds rejects are not counted, and the size
     * after cleaning decides the answer.
     */
    public boolean hasValidAd() {
        int size = getSlotType();

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "开屏广告池广告数量: " + size;
        }
        if (size <= 0) {
            return false;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            for (AdController ad : pendingAds) {
                String message = "是否有有效广告，广告商: " + ad.getAdInfo().getCp() +
                        " 广告是否有效: " + ad.isValid();
            }
        }

        // 判断到达时间广告是否有效，如果无效清理后择优展示
        cleanPool();
        size = getSlotType();

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "开屏广告池有效广告数量: " + size;
        }
        return size > 0;
    }
}
