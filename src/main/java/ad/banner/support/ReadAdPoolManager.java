/*
 * Caches loaded native ads in the inherited cachePool and sharedPool plus five side lists, and
 * serves them to siteId 5 through fillBannerAd and siteId 15 through fillScreenAd. filterResponses
 * routes each loaded response. It runs price checks first, then deduplication in shouldAddAd, then
 * the side-list routes, and only then the bidding or shared pool. Loading runs in layers: onStart
 * turns content items into AdRequests and dispatches them, and stopLoading picks what follows,
 * which is the next layer, a fill round below the lower limit, a dynamic-fill round, or trimPool
 * to end the round. Each side-list ad gets a poolCategory from 3 to 7 when it is added, and
 * removeFromPools searches only the side list matching that category. Adds, uses, losses, trims
 * and removals are reported through reportPoolAction with an action code, and bidding ads that
 * leave by expiry, trimming or a lower price get a BiddingManager bid report.
 */
package ad.banner.support;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.config2.AdConfigStore;
import sdk.ad.biz.helper.DiscountLabelHelper;
import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ad.config.bean.MultiAdCfg;
import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ad.content.model.AdContentHolder;
import ad.content.model.AdContentItem;
import app.ad.constant.AdErrorMessages;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdSlotRequest;
import ad.request.strategy.AdStrategy;
import ad.request.strategy.OptimizeRequestStrategy;
import ad.request.strategy.SequentialStrategy;
import ad.pool.cache.AbsPoolManager;
import app.ad.loader.filter.AdConfigHelper;
import app.ad.core.base.loader.level.AdLevelFilter;
import ad.slot.AdRequest;
import ad.view.core.AdInfo;
import ad.view.core.AdController;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.controller.base.AdRequestParams;
import ads.model.Item;
import app.ad.floating.AdActionCheck;
import app.ad.filter.manager.AdFilterManager;
import app.ad.core.track.AdTracker;
import ad.cpc.ordering.CpcConfigManager;
import ad.cpc.ordering.FullScreenAdChecker;
import ad.cpc.ordering.FullScreenManager;
import tc.t2.t0.report.AdTypeNames;
import tc.t2.t0.report.AdUtils;
import tc.t2.t0.report.Logger;
import sdk.ad.cpc.ordering.SplashCompatManager;
import sdk.ad.debug.DebugManager;
import app.popup.multi.MultiTemplateAdLogger;
import app.sdk.popup.multi.template.base.AdGroup;
import sdk.ad.words.AdFilter;
import app.common.coroutine.task.AsyncRunner;

/**
 * Besides the pool logic, most interface methods at the end pass this instance to static helpers,
 * so those helpers read the public lists, configs and flags declared below and can change them.
 */
public class ReadAdPoolManager extends AbsPoolManager<NativeAdResponse> implements ReadPoolHost, AdCachePool, BannerAdHandler, AdPoolFilter {
    /**
     * Shared by both comparators, which refresh the two ads through it before reading priority and
     * sort ecpm, so sorting always uses freshly computed prices.
     */
    private final SortPriceCalculator priceCalculator = new SortPriceCalculator();

    /**
     * Mixed-ad configs chosen by siteId in initMixtureInfo: 5 for bannerMixInfo, 15 for
     * screenMixInfo, 1 for compatMixInfo, which gates the compat path in fillScreenAd. Each stays
     * null when no config carries its siteId, and release sets all three back to null.
     */
    public MultiAdCfg bannerMixInfo;
    public MultiAdCfg screenMixInfo;
    public MultiAdCfg compatMixInfo;
    /**
     * Counts ads that addToPool put into the shared pool during the current layer. onStart resets
     * it after starting a layer, and stopLoading moves straight to the next layer when it is still
     * zero and the adapter is not ready.
     */
    public int cachedAdCount;
    /**
     * Set through setPrevAdFullMode and handed to the full-screen checks. While it is true,
     * pickScreenAd sends every ad through the reserve branch instead of taking an eligible ad
     * directly.
     */
    public boolean prevAdFullMode;

    /**
     * Tags combined in the Logger.logDebug calls so one message can be found under several tags.
     */
    public final String tagPool = "YYReadPoolManager";
    public final String tagMixture = "CheckMixtureInfo";
    public final String tagOptimize = "OptimizeRequestAdapter";
    public final String tagGdt = "GDTRepeatAd";

    /**
     * Side lists, each stamped with its own poolCategory when an ad is added: onlyScreenAds 5,
     * screenTemplateAds 3, onlyBannerAds 6, bannerMixAds 4, bannerTemplateAds 7. Adds, removals
     * and expiry checks lock the list itself, while merges into temporary lists use addAll.
     */
    public final List<NativeAdResponse> onlyScreenAds = new ArrayList<>();
    public final List<NativeAdResponse> screenTemplateAds = new ArrayList<>();
    public final List<NativeAdResponse> onlyBannerAds = new ArrayList<>();
    public final List<NativeAdResponse> bannerMixAds = new ArrayList<>();
    public final List<NativeAdResponse> bannerTemplateAds = new ArrayList<>();
    /**
     * Refresh time passed to computeRefreshTime and selectBannerAds when a banner is served. It is
     * 0 until setBannerRefreshTime is called.
     */
    public int bannerRefreshTime = 0;
    /**
     * True while stopLoading runs a fill round below the lower limit. Together with
     * dynamicFillActive it stops stopLoading from matching pooled ads to a slot during such
     * rounds. Both flags are cleared when a round ends in onStart or stopLoading.
     */
    public boolean isLoadingFill = false;
    /**
     * While true, and an adapter exists, shouldFilterRequest drops every content item except
     * dynamic-fill items from dynamic cps that have not yet filled a user value.
     */
    public boolean dynamicFillActive = false;
    /**
     * Set by onSlotRequested for siteId 15, and bannerClickFlag below for siteId 5. Once a flag is
     * set, every later request for either site refreshes that site again, until release clears the
     * flags.
     */
    public boolean screenClickFlag = false;
    public boolean bannerClickFlag = false;

    public ReadAdPoolManager() {
        super();
        // The configs are read once here. release nulls them, so initMixtureInfo must be called
        // again for the mix and compat logic to work after a release.
        initMixtureInfo();
    }

    /**
     * Takes only ExpressAd responses into screenTemplateAds and returns true so that
     * filterResponses stops routing. Any other type returns false and goes on to the bidding or
     * shared pool.
     */
    private boolean addToScreenTemplateAd(NativeAdResponse response) {
        if (response instanceof ExpressAd) {
            synchronized (screenTemplateAds) {
                // The category is written under the same lock as the add, so
                // removeFromScreenTemplate, which checks category 3 first, can always find the ad.
                response.getAdInfo().getExtra().poolCategory = 3;
                screenTemplateAds.add(response);
            }
            reportPoolAction(response, 1, "", getAllPoolSize(), "", null, 0);
            if (DebugManager.getInstance().getConfig().isDebug()) {
                AdInfo adInfo = response.getAdInfo();
                String log = "addAd 添加缓存广告到插屏模板(开屏)广告池 cp: " + adInfo.getCp() +
                        " 配置代码位: " + adInfo.getCodeId() +
                        " 实际请求代码位: " + adInfo.getAdSource() +
                        " 广告类型type: " + adInfo.getAdStyle() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue();
            }
            return true;
        }
        return false;
    }

    /**
     * Reports one pool action for an ad. In this class the codes are 1 when an ad is added, 2 when
     * it is used, 4 or 11 when it is removed, 5 when trimmed, 7 when it loses on price and 9 when
     * blocked words keep it out. Codes accepted by AdActionCheck.isSupportedAct destroy the ad
     * before reporting.
     */
    private void reportPoolAction(AdController response, int poolAct, String poolLoser, int poolSize, String origSiteId,
            AdController biddingSuccessResponse, int priceFactor) {
        if (AdActionCheck.isSupportedAct(poolAct)) {
            destroyAd(response);
        }
        if (response != null) {
            AdContentHolder contentConfig = this.contentConfig;
            // A missing content config counts as reporting on. Only a config whose reportAdPool is
            // false turns the AdTracker call off.
            if (contentConfig == null || contentConfig.config.reportAdPool) {
                AdTracker.reportPoolAction(response, String.valueOf(poolAct), poolLoser, String.valueOf(upperLimit),
                        String.valueOf(poolSize), origSiteId, String.valueOf(lowerLimit), biddingSuccessResponse, priceFactor);
            }
        }
    }

    /**
     * Sets the pool price of an ad that reportsWinPrice. Starting from the poolEcpm floor, it
     * takes the first ad in the filtered merged pools whose real ecpm is above the floor and not
     * above this ad's own. Example: own 500, floor 0, pool order 600, 450, 300 gives 450. If no ad
     * fits, the floor itself is kept. The result is also stored as extra.maxEcpm.
     */
    private void bumpPoolEcpm(NativeAdResponse response, int poolEcpm) {
        int price = response.getAdInfo().getRealEcpm();
        logPoolState();
        // Every caller removes the ad from the pools before markAdUsed runs, so the merged list
        // never holds the ad being priced.
        List<NativeAdResponse> total = new ArrayList<>();
        total.addAll(sharedPool);
        total.addAll(bannerMixAds);
        total.addAll(cachePool);
        total.addAll(screenTemplateAds);
        total.addAll(onlyScreenAds);
        total.addAll(onlyBannerAds);
        total.addAll(bannerTemplateAds);
        filterAds(total);
        // The scan stops at the first fit, so which ad is taken depends on the order filterAds
        // leaves, not on the highest fitting price.
        for (NativeAdResponse data : total) {
            int maxEcpm = data.getAdInfo().getRealEcpm();
            if (maxEcpm > price || maxEcpm <= poolEcpm) {
                continue;
            }
            poolEcpm = maxEcpm;
            break;
        }
        response.setPoolEcpm(poolEcpm);
        response.getAdInfo().getExtra().maxEcpm = poolEcpm;
        int showBid = response.getAdInfo().getShowPrice();
        response.getAdInfo().setShowPrice(showBid);
    }

    /**
     * Fixes the recorded price for an ad about to be shown, then reports action 2 with siteId as
     * the origin. Bidding ads that report the win price go through bumpPoolEcpm, those reporting
     * the second price through updateMaxEcpm, and other bidding ads use their own ecpm.
     * Non-bidding ads keep their pool price.
     */
    private void markAdUsed(NativeAdResponse response, int siteId, int maxEcpm) {
        if (response.getAdInfo().isBidding()) {
            if (response.reportsWinPrice()) {
                bumpPoolEcpm(response, maxEcpm);
            } else if (response.reportsSecondPrice()) {
                updateMaxEcpm(response, maxEcpm);
            } else {
                response.setPoolEcpm(response.getAdInfo().getEcpm());
            }
        }
        reportPoolAction(response, 2, "", getAllPoolSize(), String.valueOf(siteId), null, 0);
    }

    /**
     * Builds one pool request for a content item with an already mapped request type. The size
     * defaults to 690 by 338 and changes only for the cp compared below with type 15. Every
     * request is built with scene 0 and fromPool 1.
     */
    private AdRequest buildAdSlot(AdContentItem adContentItem, AdRequestParams slot, int adType, AdStrategy adapter) {
        Item ttData = null;
        // The extra Item is built only when the adapter is a SequentialStrategy and the item's cp
        // equals the string compared here. Otherwise null goes to buildRequest.
        if (adapter instanceof SequentialStrategy) {
            if ("toutiao".equals(adContentItem.config.cp)) {
                SequentialStrategy oneAdAdapter = (SequentialStrategy) adapter;
                ttData = oneAdAdapter.createAd(adContentItem.config);
            }
        }
        int scaleWidth = 690;
        int scaleHeight = 338;
        // For this cp with type 15, mode-one items get the screen width less 30 pixels in dp and a
        // height chosen by aspect ratio, and other modes get the full width and height 54.
        // Example: 1080 by 2400 gives ratio 0.45, at or below 0.5624, so height 600; 1080 by 1920
        // gives 0.5625 and height 470.
        if (adContentItem.config.cp.equals("guangdiantong") && adType == 15) {
            if (AdFilterManager.getInstance().isModeOne(adContentItem.config.mode)) {
                int width = YYScreenUtil.getWidth(AppContext.getContext());
                int height = YYScreenUtil.getHeight(AppContext.getContext());
                scaleWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context) - 30);
                scaleHeight = (float) width / height <= 0.5624F ? 600 : 470;
            } else {
                scaleWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context));
                scaleHeight = 54;
            }
        }

        AdRequest.AdRequestBuilder builder = buildRequest(adContentItem, slot, adType, scaleWidth, scaleHeight, ttData);
        AdRequest request = builder
                .setScene(0)
                .setFromPool(1)
                .build();
        // The signature is registered while the request is built, before dispatchSlots sends it,
        // so any response to it already finds it recorded.
        addRequestId(request.signature);
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String log = (request.adContentItem.isShortValidity() ? "竞价广告 " : "保价广告 ") +
                    " 缓存池开始请求广告 cp: " + request.adContentItem.config.cp +
                    " placeId: " + request.adContentItem.config.placeId +
                    " 阶数: " + request.adContentItem.config.status +
                    " 广告请求类型：" + AdTypeNames.getTypeName(request.adContentItem.config.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(request.adContentItem.config.style) +
                    " 位置: " + request.adContentItem.config.siteId +
                    " 请求数量：" + request.adContentItem.config.reqCount +
                    " slot.requestAdType：" + request.requestAdType +
                    " 需要广告的广告位：" + request.siteId +
                    " 是否是翻页加速请求广告：" + (request.siteId == 665) +
                    " 请求模式：" + getAdapterType();
        }
        return request;
    }

    /**
     * Refreshes every site whose click flag is set, 15 before 5. Without a content config it does
     * nothing, even when flags are set.
     */
    private void refreshRequestedSites() {
        if (contentConfig != null && screenClickFlag) {
            SiteRefresher.refresh(15, contentConfig, true);
        }
        if (contentConfig != null && bannerClickFlag) {
            SiteRefresher.refresh(5, contentConfig, true);
        }
    }

    /**
     * Called by stopLoading after a layer. It takes the first waiting slot through
     * getFirstLoader(true) and serves it from the pool. Because attemptFitAd is false, a slot that
     * is neither 5 nor 15 is sent onAdsLoaded(null).
     */
    private void logMatchAds() {
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry = getFirstLoader(true);
        String log = "正常匹配广告，需要使用的广告位: " + (entry != null ? ("是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd) : "空");
        fillAdSlot(entry, false);
    }

    /**
     * Serves one waiting slot from the pool. A null entry, or a slot already preloaded or already
     * matched, is left alone. setMatchingAd brackets the fill, and because the catch handles any
     * Exception, the flag is reset even when a fill throws.
     */
    private void fillAdSlot(Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry, boolean attemptFitAd) {
        if (entry == null) {
            return;
        }
        if (!entry.getValue().preLoadAd && !entry.getValue().alreadyFitAd) {
            int siteId = entry.getKey();
            AdSlotRequest<NativeAdResponse> slotRequest = entry.getValue();
            if (DebugManager.getInstance().getConfig().isDebug()) {
                Logger.logDebug(new String[]{tagPool, tagOptimize},
                        "需要使用广告的广告位: "
                                + siteId
                                + " 竞价广告池数量: "
                                + cachePool.size()
                                + " 保价广告池数量: "
                                + sharedPool.size()
                                + " 仅Banner可用数量: "
                                + onlyBannerAds.size()
                                + " 仅插页可用广告数量: "
                                + onlyScreenAds.size()
                                + " banner模板: "
                                + bannerTemplateAds.size()
                                + " 20:3Banner: "
                                + bannerMixAds.size()
                                + " 插页模板: "
                                + screenTemplateAds.size());
            }
            setMatchingAd(true);
            try {
                boolean matched;
                // Only siteId 5 and 15 can be served from these pools. Other slots get a null load
                // here unless the call comes from prepareAds, which leaves them to the normal
                // load.
                if (siteId == 5) {
                    matched = fillBannerAd(slotRequest.listener, siteId);
                } else if (siteId == 15) {
                    matched = fillScreenAd(slotRequest.listener, siteId);
                } else {
                    if (!attemptFitAd) {
                        slotRequest.listener.onAdsLoaded(null);
                    }
                    matched = false;
                }
                // Only a successful fill marks the slot as matched, so a slot that got an error
                // can be tried again on a later call.
                if (matched) {
                    slotRequest.setAlreadyFitAd(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMatchingAd(false);
            logPoolState();
        }
    }

    /**
     * Serves siteId 5. The candidates are the bidding pool, the shared pool and onlyBannerAds. The
     * best single ad is compared with the best of bannerMixAds and bannerTemplateAds, and the mix
     * ad wins only with a strictly higher sort ecpm. When the single side wins, a multi-ad list
     * from selectBannerAds is tried first. Returns true once the listener got ads, and false after
     * onLoadError.
     */
    private boolean fillBannerAd(AdLoadListener<NativeAdResponse> listener, int useSiteId) {
        List<NativeAdResponse> availAds = new ArrayList<>();
        availAds.addAll(cachePool);
        availAds.addAll(sharedPool);
        availAds.addAll(onlyBannerAds);
        // The screen-only and template lists are not candidates here. Only the mix and
        // banner-template lists compete separately through selectFirstAd.
        filterAds(availAds);
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String countLog = "Banner可以使用的广告数量: " + availAds.size();
            for (NativeAdResponse response : availAds) {
                AdInfo adInfo = response.getAdInfo();
                AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
                boolean shakeControllable;
                boolean supportsShake;
                boolean selfRender;
                if (response instanceof NativeAd2) {
                    NativeAd2 nativeAd = (NativeAd2) response;
                    shakeControllable = nativeAd.isShakeControllable();
                    supportsShake = nativeAd.supportsShake();
                    selfRender = true;
                } else {
                    supportsShake = false;
                    shakeControllable = false;
                    selfRender = false;
                }
                String log = "Banner可以使用的广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 配置代码位: " + adInfo.getCodeId() +
                        " 实际请求代码位: " + adInfo.getAdSource() +
                        " 阶数: " + contentItem.status +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue() +
                        " 类型: " + adInfo.getMaterialType() +
                        " 是否是自渲染广告: " + selfRender +
                        " 是否支持摇一摇: " + supportsShake +
                        " 摇一摇是否可控: " + shakeControllable;
            }
        }
        // The single pick runs after reserve marking, so ads held back by the full-screen checks
        // are never chosen as the single banner.
        NativeAdResponse useAd = pickBannerAd(availAds);
        int bestPrice;
        if (useAd != null) {
            // A missing single ad counts as price 0, so any mix ad with a positive sort ecpm wins.
            bestPrice = useAd.getAdInfo().getSortEcpm();
            if (DebugManager.getInstance().getConfig().isDebug()) {
                AdInfo adInfo = useAd.getAdInfo();
                Logger.logDebug(new String[]{tagPool, tagOptimize},
                        "公共广告池中取到的最优 广告商: " + adInfo.getCp() +
                                " 这并不是最终需要使用的广告 appKey: " + adInfo.getAdSlot().adContentItem.config.appKey +
                                " 配置代码位: " + adInfo.getCodeId() +
                                " 实际请求代码位: " + adInfo.getAdSource() +
                                " 广告竞价价格: " + adInfo.getEcpm() +
                                " 广告价格权重: " + adInfo.getPrice() +
                                " 广告排序价格: " + adInfo.getSortEcpm() +
                                " 广告保价: " + adInfo.getInsuredEcpmValue() +
                                " obj: " + useAd);
            }
        } else {
            DebugManager.getInstance().getConfig().isDebug();
            bestPrice = 0;
        }
        NativeAdResponse bestMixAd = selectFirstAd(bannerMixAds, bannerTemplateAds);
        boolean useMixAd;
        if (bestMixAd != null) {
            // Example: single 300 against mix 300 keeps the single side, while a mix ad at 301
            // wins.
            useMixAd = bestMixAd.getAdInfo().getSortEcpm() > bestPrice;
            if (DebugManager.getInstance().getConfig().isDebug()) {
                AdInfo adInfo = bestMixAd.getAdInfo();
                Logger.logDebug(new String[]{tagPool, tagOptimize},
                        "20:3和BANNER模板广告池中取到的最优 广告商: " + adInfo.getCp() +
                                " 这并不是最终需要使用的广告 appKey: " + adInfo.getAdSlot().adContentItem.config.appKey +
                                " 配置代码位: " + adInfo.getCodeId() +
                                " 实际请求代码位: " + adInfo.getAdSource() +
                                " 广告竞价价格: " + adInfo.getEcpm() +
                                " 广告价格权重: " + adInfo.getPrice() +
                                " 广告排序价格: " + adInfo.getSortEcpm() +
                                " 广告保价: " + adInfo.getInsuredEcpmValue());
            }
        } else {
            DebugManager.getInstance().getConfig().isDebug();
            useMixAd = false;
        }
        // A non-null list means several ads are served together. Each is removed and marked used
        // with its own stored maxEcpm as the floor before the listener receives the whole list.
        if (!useMixAd) {
            List<NativeAdResponse> bannerList = selectBannerAds(availAds, bannerMixInfo, contentConfig, bannerRefreshTime, 5);
            if (bannerList != null) {
                for (NativeAdResponse response : bannerList) {
                    removeFromPools(response);
                    markAdUsed(response, useSiteId, response.getAdInfo().getExtra().maxEcpm);
                }
                listener.onAdsLoaded(bannerList);
                return true;
            }
        }
        // The layout depends on the winning side and type. A mix ad of style 65 gets 301, a mix
        // AdMaterial gets 305, and any other mix ad is rejected. A single AdMaterial gets 305, a
        // NativeAd2 gets 230, or 232 in the discount style, and any other single type is rejected.
        if (useMixAd) {
            if (bestMixAd.getAdInfo().getAdStyle() == 65) {
                bestMixAd.setLayout(301);
                useAd = bestMixAd;
            } else if (!(bestMixAd instanceof AdMaterial)) {
                useAd = null;
            } else {
                bestMixAd.setLayout(305);
                useAd = bestMixAd;
            }
        } else if (useAd instanceof AdMaterial) {
            useAd.setLayout(305);
        } else if (useAd instanceof NativeAd2) {
            useAd.setLayout(230);
            if (DiscountLabelHelper.isDiscountStyle((NativeAd2) useAd)) {
                useAd.setLayout(232);
            }
        } else {
            useAd = null;
        }
        // A rejected or missing ad ends with error 20005, and the pools stay unchanged.
        if (useAd == null) {
            DebugManager.getInstance().getConfig().isDebug();
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            return false;
        }
        // Position, refresh time and useSiteId are written before removal. Removal then comes
        // before markAdUsed, so the pricing scan in markAdUsed cannot see this ad.
        useAd.setPosition(0);
        useAd.getAdInfo().getExtra().refreshTime = computeRefreshTime(useAd, contentConfig, bannerRefreshTime);
        useAd.getAdInfo().getExtra().useSiteId = useSiteId;
        removeFromPools(useAd);
        // The origin is always 5 and the floor 0 here, so the pool-price search starts from zero
        // whatever useSiteId was passed.
        markAdUsed(useAd, 5, 0);
        if (DebugManager.getInstance().getConfig().isDebug()) {
            AdInfo adInfo = useAd.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String title = "";
            String desc;
            if (useAd instanceof NativeAd2) {
                NativeAd2 nativeAd = (NativeAd2) useAd;
                title = nativeAd.getTitle();
                desc = nativeAd.getDesc();
            } else {
                desc = "";
            }
            Logger.logDebug(new String[]{tagPool, tagOptimize},
                    "banner使用广告 广告商: " + adInfo.getCp() +
                            " appKey: " + contentItem.appKey +
                            " 配置代码位: " + adInfo.getCodeId() +
                            " 实际请求代码位: " + adInfo.getAdSource() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getPrice() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpmValue() +
                            " 是否特惠标签样式: " + (useAd.getLayout() == 232) +
                            " 标题: " + title +
                            " 描述: " + desc);
            onAdLogged(useAd, "banner使用单一广告商", "ReadBannerAdSupport");
        }
        List<NativeAdResponse> result = new ArrayList<>();
        result.add(useAd);
        listener.onAdsLoaded(result);
        return true;
    }

    /**
     * Serves siteId 15 from the shared pool, the bidding pool and onlyScreenAds, with the head of
     * screenTemplateAds competing only for the compat path. Compat shows the top ad with layout
     * 408. Otherwise a multi-ad list from buildScreenList is tried, then one ad is shown with a
     * layout chosen by its type. Returns true when the listener got ads.
     */
    private boolean fillScreenAd(AdLoadListener<NativeAdResponse> listener, int useSiteId) {
        // The banner lists are left out of this count. When these four are all empty, error 20005
        // is sent at once.
        if (getSharedPoolCount() + getCachePoolCount() + screenTemplateAds.size() + onlyScreenAds.size() <= 0) {
            listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            return false;
        }
        List<NativeAdResponse> availAds = new ArrayList<>();
        availAds.addAll(sharedPool);
        availAds.addAll(cachePool);
        availAds.addAll(onlyScreenAds);
        // Filtering is skipped for zero or one ad, since there is nothing to order.
        if (availAds.size() > 1) {
            filterAds(availAds);
        }
        // This filters the field list itself, not a copy, so whatever filterAds does to it stays
        // in screenTemplateAds after the call.
        if (screenTemplateAds.size() > 1) {
            filterAds(screenTemplateAds);
        }
        // The heads of the two sides compete once more, so topAd is the first of the template head
        // and the available head as filterAds orders them.
        List<NativeAdResponse> firstAds = new ArrayList<>();
        if (screenTemplateAds.size() > 0) {
            firstAds.add(screenTemplateAds.get(0));
        }
        if (availAds.size() > 0) {
            firstAds.add(availAds.get(0));
        }
        if (firstAds.size() > 1) {
            filterAds(firstAds);
        }
        // topAd may come from screenTemplateAds, which is not part of availAds. Only the compat
        // path can show it.
        NativeAdResponse topAd = firstAds.get(0);
        boolean useSplashCompat;
        // Compat needs a top ad with config adType 10, a cp that SplashCompatManager does not
        // exclude, and a compat config with readDuration plus exposureCount above 0. Today's read
        // seconds must then exceed readDuration minutes, and the exposure count must reach
        // exposureCount. Example: 10 and 3 need over 600 seconds and at least 3 exposures.
        if (topAd.getAdInfo().getAdSlot().adContentItem.config.adType == 10
                && !SplashCompatManager.getInstance().isExcludedCp(topAd.getAdInfo().getCp())) {
            int exposureCount = BannerAdRecord.getInstance().getAdCount();
            MultiAdCfg compatMixInfo = this.compatMixInfo;
            if (compatMixInfo != null && compatMixInfo.readDuration + compatMixInfo.exposureCount > 0) {
                useSplashCompat = AppContext.getTodayReadSeconds() > compatMixInfo.readDuration * 60
                        && exposureCount >= compatMixInfo.exposureCount;
            } else {
                useSplashCompat = false;
            }
        } else {
            useSplashCompat = false;
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String countLog = "插屏可以使用的广告数量: " + availAds.size();
            for (NativeAdResponse response : availAds) {
                AdInfo adInfo = response.getAdInfo();
                AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
                String log = "插屏可以使用的广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 配置代码位: " + adInfo.getCodeId() +
                        " 实际请求代码位: " + adInfo.getAdSource() +
                        " 阶数: " + contentItem.status +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue() +
                        " 类型: " + adInfo.getMaterialType() +
                        " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                        " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                        " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
            }
        }
        NativeAdResponse useAd = pickScreenAd(availAds);
        // The list path runs only outside compat and only when the single pick is not eligible. A
        // null list falls through to the single-ad path with the same pick.
        if (!useSplashCompat && !isEligible(useAd)) {
            List<NativeAdResponse> screenList = buildScreenList(availAds, screenMixInfo, useAd, useSiteId);
            if (screenList != null) {
                for (NativeAdResponse response : screenList) {
                    removeFromPools(response);
                    markAdUsed(response, useSiteId, response.getAdInfo().getExtra().maxEcpm);
                }
                listener.onAdsLoaded(screenList);
                return true;
            }
        }
        if (useSplashCompat) {
            // The compat path shows the chosen top ad with layout 408.
            useAd = topAd;
            useAd.setLayout(408);
        } else {
            // Without a pick this returns false and sends nothing to the listener, unlike the
            // empty-pool case above.
            if (availAds.size() <= 0 || useAd == null) {
                return false;
            }
            // The layout follows the type. A video AdInfoData gets 407 and a book-specific ad 418.
            // An AdMaterial gets 421 in mode one and 420 otherwise. A discount-style NativeAd2
            // gets 425, and anything else 402.
            if (useAd instanceof AdInfoData && ((AdInfoData) useAd).isVideo()) {
                useAd.setLayout(407);
            } else if (useAd.isBookSpecific()) {
                useAd.setLayout(418);
            } else if (useAd instanceof AdMaterial) {
                if (AdFilterManager.getInstance().isModeOne(useAd.getAdInfo().getAdSlot().adContentItem.config.mode)) {
                    useAd.setLayout(421);
                } else {
                    useAd.setLayout(420);
                }
            } else if (useAd instanceof NativeAd2 && DiscountLabelHelper.isDiscountStyle((NativeAd2) useAd)) {
                useAd.setLayout(425);
            } else {
                useAd.setLayout(402);
            }
        }
        removeFromPools(useAd);
        // As on the banner side, the origin is fixed at 15 and the floor at 0.
        markAdUsed(useAd, 15, 0);
        if (DebugManager.getInstance().getConfig().isDebug()) {
            AdInfo adInfo = useAd.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            Logger.logDebug(new String[]{tagPool, tagOptimize},
                    "插屏使用广告 广告商: " + adInfo.getCp() +
                            " appKey: " + contentItem.appKey +
                            " 配置代码位: " + adInfo.getCodeId() +
                            " 实际请求代码位: " + adInfo.getAdSource() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getPrice() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpmValue());
            onAdLogged(useAd, "插屏使用单一广告商", "ReadScreenMultiAd");
        }
        List<NativeAdResponse> result = new ArrayList<>();
        // useSiteId is set after removal and marking here, while the banner path sets it before.
        useAd.getAdInfo().getExtra().useSiteId = useSiteId;
        result.add(useAd);
        listener.onAdsLoaded(result);
        return true;
    }

    /**
     * Marks full-screen reserves over the reserve order, then returns the first ad of list, in its
     * own order, that is left unreserved. Marking stops after a valid reserve is kept, after
     * keepReservedAd holds the earlier reserve, or after a stop ad, and mode-two ads are never
     * marked. With no ad reserved the result is the head of list, and an empty list gives null.
     */
    private NativeAdResponse pickBannerAd(List<NativeAdResponse> list) {
        int size = list.size();
        NativeAdResponse result = null;
        NativeAdResponse reservedAd = null;
        int index = 0;
        boolean reserved = false;
        boolean stopped = false;
        // In the non-simple sort mode the reserve order is rebuilt from the pools instead of from
        // list, so its length can differ from size, and isLast compares against the count of list.
        for (NativeAdResponse response : sortForReserve(list, onlyBannerAds)) {
            // Each walked ad loses the reserve from any earlier pick, including ads walked after
            // marking has stopped.
            response.clearReserve();
            index++;
            if (!reserved && !stopped && !AdFilterManager.getInstance().isModeTwo(response.getAdInfo().getAdSlot().adContentItem.config.mode)) {
                stopped = FullScreenAdChecker.isStopAd(response);
                boolean isLast = index == size;
                FullScreenAdChecker.checkFullScreen(response, reservedAd, 5, isLast, this.prevAdFullMode, false);
                // Simple mode applies when reserve-first and reserve-second are off, and rank
                // reserve is off or this ad's reserveLevel is 0. There, a reserved ad replaces the
                // previous one, and a valid reserve ends marking. In the other mode keepReservedAd
                // can keep a priority-cp reserve, and any newly reserved ad replaces the previous
                // one.
                if (!FullScreenManager.getInstance().isReserveFirst() && !FullScreenManager.getInstance().isReserveSecond()
                        && (!FullScreenManager.getInstance().isReserveByRank() || response.getAdInfo().getExtra().reserveLevel == 0)) {
                    if (!response.isReserved()) {
                        continue;
                    }
                    if (reservedAd != null) {
                        reservedAd.clearReserve();
                    }
                    if (response.isReserveValid()) {
                        reservedAd = response;
                        reserved = true;
                        continue;
                    }
                } else {
                    if (keepReservedAd(reservedAd, response, 5)) {
                        DebugManager.getInstance().getConfig().isDebug();
                        reserved = true;
                        continue;
                    }
                    if (!response.isReserved()) {
                        continue;
                    }
                    if (reservedAd != null) {
                        reservedAd.clearReserve();
                    }
                }
                reservedAd = response;
            }
        }
        // Reserved ads are held back from the banner, which takes the first unreserved ad in list
        // order.
        for (NativeAdResponse response : list) {
            if (!response.isReserved()) {
                result = response;
                break;
            }
        }
        return result;
    }

    /**
     * Chooses the single screen ad along the reserve order. An eligible ad that may show full
     * screen, while prevAdFullMode is off, is taken directly with its reserve, show and diff
     * prices zeroed. Other ads go through the reserve checks. A forced held reserve wins over the
     * walked result. With neither, the first unreserved ad of list that isFallbackUsable is
     * returned, or null.
     */
    private NativeAdResponse pickScreenAd(List<NativeAdResponse> list) {
        // Reserves are cleared on list before sorting, because the walk below reads isReserved for
        // ads that checkFullScreen may mark again.
        for (NativeAdResponse response : list) {
            response.clearReserve();
        }
        List<NativeAdResponse> sorted = sortForReserve(list, onlyScreenAds);
        int size = list.size();
        NativeAdResponse result = null;
        NativeAdResponse reservedAd = null;
        int index = 0;
        for (NativeAdResponse response : sorted) {
            index++;
            // A stop ad ends the walk, so ads after it in the order are never considered.
            if (FullScreenAdChecker.isStopAd(response)) {
                break;
            }
            if (!isEligible(response) || prevAdFullMode || !FullScreenAdChecker.canShowFullScreen(response)) {
                FullScreenAdChecker.checkFullScreen(response, reservedAd, 15, index == size, prevAdFullMode, false);
                // The first reserved ad whose reserve is not valid is held as the reserve, and the
                // walk goes on to look for a better candidate.
                if (reservedAd == null && response.isReserved() && !response.isReserveValid()) {
                    reservedAd = response;
                    continue;
                }
                if (!FullScreenManager.getInstance().isReserveFirst() && !FullScreenManager.getInstance().isReserveSecond()
                        && (!FullScreenManager.getInstance().isReserveByRank() || response.getAdInfo().getExtra().reserveLevel == 0)) {
                    // In simple mode only a reserved, valid ad can be chosen. A forced one becomes
                    // the result, while a non-forced one ends the walk with no result.
                    if (!response.isReserved() || !response.isReserveValid()) {
                        continue;
                    }
                    if (reservedAd != null) {
                        reservedAd.clearReserve();
                    }
                    if (!response.isReserveForced()) {
                        break;
                    }
                } else {
                    // In the other mode a forced held reserve is returned at once, and
                    // keepReservedAd ends the walk with no result. A non-forced reserved ad
                    // becomes the held reserve, and a forced one becomes the result.
                    if (reservedAd != null && reservedAd.isReserveForced()) {
                        DebugManager.getInstance().getConfig().isDebug();
                        result = reservedAd;
                        break;
                    }
                    if (keepReservedAd(reservedAd, response, 15)) {
                        DebugManager.getInstance().getConfig().isDebug();
                        break;
                    }
                    if (!response.isReserved()) {
                        continue;
                    }
                    if (!response.isReserveForced()) {
                        reservedAd = response;
                        continue;
                    }
                    if (reservedAd != null) {
                        reservedAd.clearReserve();
                    }
                }
            } else {
                response.getAdInfo().setReservePrice(0);
                response.getAdInfo().setShowPrice(0);
                response.getAdInfo().setReserveDiff(0);
            }
            result = response;
            break;
        }
        // A forced held reserve overrides the walked result. Otherwise the walked result, possibly
        // null, is used.
        if (reservedAd == null || !reservedAd.isReserveForced()) {
            reservedAd = result;
        }
        if (reservedAd == null) {
            for (NativeAdResponse response : list) {
                if (!response.isReserved() && response.isFallbackUsable()) {
                    return response;
                }
            }
        }
        return reservedAd;
    }

    /**
     * Total of the two inherited pools, taken through their count getters, plus all five side
     * lists. getSlotType sums the same seven by size and getAdCount returns this value.
     */
    private int getAllPoolSize() {
        return getSharedPoolCount() + getCachePoolCount() + bannerMixAds.size() + screenTemplateAds.size()
                + onlyScreenAds.size() + onlyBannerAds.size() + bannerTemplateAds.size();
    }

    /**
     * Turns content items into requests. It skips items that shouldFilterRequest drops, items
     * AdFilterManager frequency-controls for the site, and items for which canShow returns true
     * against the eligible count of onlyScreenAds. Type 0 is sent as 63, and types 11, 12, 13, 14,
     * 16 and 69 are never requested from here.
     */
    private List<AdRequest> buildSlotAds(List<AdContentItem> requestContentList, AdRequestParams handleSlot) {
        List<AdRequest> slotList = new ArrayList<>();
        // Counted once per call, so the same count is used for every item.
        int poolCount = countCached(onlyScreenAds);
        for (AdContentItem adItem : requestContentList) {
            if (shouldFilterRequest(adItem)) {
                String log = "动态请求过滤，广告商: " + adItem.config.cp + " 代码位: " + adItem.config.placeId;
                continue;
            }
            if (AdFilterManager.getInstance().shouldFilter(adItem, handleSlot.siteId)) {
                String log = "广告进行频控，广告商: " + adItem.config.cp + " 代码位: " + adItem.config.placeId;
                continue;
            }
            if (canShow(adItem, poolCount)) {
                continue;
            }
            int adType = adItem.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            if (adType == 11
                    || adType == 12
                    || adType == 13
                    || adType == 14
                    || adType == 16
                    || adType == 69) {
                continue;
            }
            // Each request is built with the adapter in the field at this moment. A later change
            // of adapter does not affect requests already built.
            AdRequest slot = buildAdSlot(adItem, handleSlot, adType, adapter);
            slotList.add(slot);
        }
        return slotList;
    }

    /**
     * Uses the same type mapping and skips as buildSlotAds, but without the dynamic-fill,
     * frequency and count filters. onStart uses it for an OptimizeRequestStrategy adapter.
     */
    private List<AdRequest> buildSlotAdsDirect(List<AdContentItem> requestContentList, AdRequestParams handleSlot) {
        List<AdRequest> slotList = new ArrayList<>();
        for (AdContentItem adItem : requestContentList) {
            int adType = adItem.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            if (adType == 11
                    || adType == 12
                    || adType == 13
                    || adType == 14
                    || adType == 16
                    || adType == 69) {
                continue;
            }
            AdRequest slot = buildAdSlot(adItem, handleSlot, adType, adapter);
            slotList.add(slot);
        }
        return slotList;
    }

    /**
     * Builds a layer's requests and may add more. requestContentList must not be empty, because
     * its first item is read, and onStart calls this only when items exist.
     */
    private List<AdRequest> buildSlotAdsWithCache(List<AdContentItem> requestContentList, AdRequestParams handleSlot) {
        // Refreshes the loader's report flag before any request is built.
        updateAdConfigFlag();
        int siteId = handleSlot.siteId;
        List<AdRequest> slotList = buildSlotAds(requestContentList, handleSlot);

        AdContentItem firstItem = requestContentList.get(0);
        // When the first item's priority is below ten and the site is not special, more items are
        // fetched with getAds(siteId) and their requests appended. The loop fetches again while a
        // fetch gives items that all get filtered out, and stops on an empty fetch or one that
        // yields requests.
        if (firstItem.isPriorityBelowTen() && !handleSlot.isSpecialSite()) {
            boolean optimalFound = false;
            while (!optimalFound) {
                List<AdContentItem> optimalContent = getAds(siteId);
                if (optimalContent.size() > 0) {
                    List<AdRequest> optimal = buildSlotAds(optimalContent, handleSlot);
                    if (optimal.size() <= 0) {
                        continue;
                    }
                    slotList.addAll(optimal);
                }
                optimalFound = true;
            }
        }
        // A special site sends nothing unless its first item has priority below ten, whatever the
        // steps above built.
        if (handleSlot.isSpecialSite() && !requestContentList.get(0).isPriorityBelowTen()) {
            slotList.clear();
        }
        return slotList;
    }

    /**
     * Returns the order used for reserve marking. Simple sort with priority gives a sorted copy of
     * list, and simple sort without priority gives list itself. Otherwise the list argument is not
     * used: a new list of the bidding pool, the shared pool and onlyUseList is sorted by
     * compareBySortMode.
     */
    private List<NativeAdResponse> sortForReserve(List<NativeAdResponse> list, List<NativeAdResponse> onlyUseList) {
        if (FullScreenManager.getInstance().isSimpleSort()) {
            if (FullScreenManager.getInstance().isPriorityEnabled()) {
                List<NativeAdResponse> sorted = new ArrayList<>(list);
                Collections.sort(sorted, (first, second) -> compareByPriority(first, second));
                return sorted;
            }
            return list;
        }
        List<NativeAdResponse> sorted = new ArrayList<>(cachePool);
        // Only bidding-pool ads get a fresh sort price here, and none do in sort mode 6.
        if (FullScreenManager.getInstance().getSortMode() != 6) {
            for (NativeAdResponse response : sorted) {
                response.getAdInfo().setSortPrice(FullScreenManager.getInstance().calcSortPrice(response));
            }
        }
        sorted.addAll(sharedPool);
        sorted.addAll(onlyUseList);
        Collections.sort(sorted, (first, second) -> compareBySortMode(first, second));
        if (DebugManager.getInstance().getConfig().isDebug()) {
            for (NativeAdResponse response : sorted) {
                AdInfo adInfo = response.getAdInfo();
                AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
                String log = "预留前广告列表 缓存池广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 代码位: " + contentItem.placeId +
                        " 阶数: " + contentItem.status +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue() +
                        " 广告均价: " + adInfo.getAverageEcpm() +
                        " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                        " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                        " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
            }
        }
        return sorted;
    }

    /**
     * Tells a reserve walk to keep the earlier reserve. That needs priority enabled, an earlier
     * reserved ad whose cp is a priority cp and which FullScreenManager finds reservable, and a
     * new ad whose cp is not a priority cp. On siteId 15, an earlier ad in full-screen mode 2 is
     * also set to state 2.
     */
    private boolean keepReservedAd(NativeAdResponse firstReservedAd, NativeAdResponse response, int siteId) {
        if (firstReservedAd == null) {
            return false;
        }
        if (!FullScreenManager.getInstance().isPriorityEnabled()) {
            return false;
        }
        if (CpcConfigManager.getInstance().isPriorityCp(firstReservedAd.getAdInfo().getCp())
                && FullScreenManager.getInstance().isReservable(firstReservedAd)
                && !CpcConfigManager.getInstance().isPriorityCp(response.getAdInfo().getCp())) {
            if (FullScreenAdChecker.getFullScreenMode(firstReservedAd, false) == 2 && siteId == 15) {
                if (DebugManager.getInstance().getConfig().isDebug()) {
                    YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足，旧广告设置满上执行");
                }
                firstReservedAd.setState(2);
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts higher priority first, then higher sort ecpm, then earlier createTime. Example:
     * priorities 3 and 1 return 1 - 3 = -2, so the priority-3 ad comes first. At equal priority,
     * prices 500 and 700 return 200, so 700 comes first.
     */
    private int compareByPriority(NativeAdResponse first, NativeAdResponse second) {
        priceCalculator.refresh(first);
        priceCalculator.refresh(second);
        int firstPriority = first.getAdInfo().getPriority();
        int secondPriority = second.getAdInfo().getPriority();
        if (firstPriority != secondPriority) {
            return secondPriority - firstPriority;
        }
        int diff = second.getAdInfo().getSortEcpm() - first.getAdInfo().getSortEcpm();
        if (diff == 0) {
            return Long.compare(first.getAdInfo().getCreateTime(), second.getAdInfo().getCreateTime());
        }
        return diff;
    }

    /**
     * Uses the same priority rule, compares price only in sort modes 4 and 5, and then compares
     * age. In those modes a bidding ad is priced by its average ecpm when that is positive.
     * Example: bidding at sort 800 with average 500 sorts after a non-bidding ad at 600. In other
     * modes equal priority falls straight to createTime.
     */
    private int compareBySortMode(NativeAdResponse first, NativeAdResponse second) {
        priceCalculator.refresh(first);
        priceCalculator.refresh(second);
        int firstPriority = first.getAdInfo().getPriority();
        int secondPriority = second.getAdInfo().getPriority();
        if (firstPriority != secondPriority) {
            return secondPriority - firstPriority;
        }
        int diff = 0;
        if (FullScreenManager.getInstance().getSortMode() == 4 || FullScreenManager.getInstance().getSortMode() == 5) {
            int secondPrice = second.getAdInfo().getSortEcpm();
            if (second.getAdInfo().isBidding()) {
                int avgPrice = second.getAdInfo().getAverageEcpm();
                if (avgPrice > 0) {
                    secondPrice = avgPrice;
                }
            }
            int firstPrice = first.getAdInfo().getSortEcpm();
            if (first.getAdInfo().isBidding()) {
                int avgPrice = first.getAdInfo().getAverageEcpm();
                if (avgPrice > 0) {
                    firstPrice = avgPrice;
                }
            }
            diff = secondPrice - firstPrice;
        }
        if (diff == 0) {
            return Long.compare(first.getAdInfo().getCreateTime(), second.getAdInfo().getCreateTime());
        }
        return diff;
    }

    /**
     * Body of the background task started by onStart. Any Exception from dispatching is printed
     * and reported through AppContext, so it does not escape the task.
     */
    private void runSlotsSafely(List slotList) {
        try {
            dispatchSlots(slotList);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * Routes by requestAdType: 10 to requestTemplateAd, 15 to requestInterstitialAd, and any other
     * type to requestVideoAd.
     */
    private void dispatchSlots(List<AdRequest> slotList) {
        for (AdRequest slot : slotList) {
            if (slot.requestAdType == 10) {
                requestTemplateAd(slot);
            } else if (slot.requestAdType == 15) {
                requestInterstitialAd(slot);
            } else {
                requestVideoAd(slot);
            }
        }
    }

    /**
     * Works only in debug mode. It walks all seven lists and looks only at ads whose cp equals the
     * string compared below.
     */
    private void logGdtAds(String prefix) {
        if (!DebugManager.getInstance().getConfig().isDebug()) return;
        List<NativeAdResponse> total = new ArrayList<>();
        total.addAll(sharedPool);
        total.addAll(cachePool);
        total.addAll(onlyBannerAds);
        total.addAll(onlyScreenAds);
        total.addAll(screenTemplateAds);
        total.addAll(bannerMixAds);
        total.addAll(bannerTemplateAds);
        for (NativeAdResponse data : total) {
            if ("guangdiantong".equals(data.getAdInfo().getCp())) {
                String log = prefix + "池子中，检测广告商: " + data.getAdInfo().getCp()
                        + " 广告价格: " + data.getAdInfo().getEcpm()
                        + " 广告请求Id: " + data.getAdInfo().getRequestId()
                        + " category: " + data.getAdInfo().getExtra().poolCategory;
            }
        }
    }

    /**
     * Works only in debug mode. The side lists are copied before each loop, so the loops run over
     * snapshots rather than the fields.
     */
    private void logPoolState() {
        if (!DebugManager.getInstance().getConfig().isDebug()) {
            return;
        }
        String summary = "缓存池 广告数量: " + getAllPoolSize() +
                " 竞价池子数量: " + getCachePoolCount() +
                " 共用数量: " + getSharedPoolCount() +
                " 20:3Banner数量: " + bannerMixAds.size() +
                " 插屏模板数量(开屏): " + screenTemplateAds.size() +
                " 仅插屏可用数量: " + onlyScreenAds.size() +
                " 仅Banner可用数量: " + (onlyBannerAds.size() + bannerTemplateAds.size());
        logCachePoolAds(tagPool);
        logSharedPoolAds(tagPool);

        List<NativeAdResponse> tmpBannerMix = new ArrayList<>(bannerMixAds);
        for (NativeAdResponse response : tmpBannerMix) {
            AdInfo adInfo = response.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String log = "Banner20:3 缓存池广告: " + adInfo.getCp() +
                    " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 阶数: " + contentItem.status +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue() +
                    " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
        List<NativeAdResponse> tmpBannerTemplate = new ArrayList<>(bannerTemplateAds);
        for (NativeAdResponse response : tmpBannerTemplate) {
            AdInfo adInfo = response.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String log = "Banner模板 缓存池广告: " + adInfo.getCp() +
                    " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 阶数: " + contentItem.status +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue() +
                    " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
        List<NativeAdResponse> tmpScreenTemplate = new ArrayList<>(screenTemplateAds);
        for (NativeAdResponse response : tmpScreenTemplate) {
            AdInfo adInfo = response.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String log = "插屏模板(开屏) 缓存池广告: " + adInfo.getCp() +
                    " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 阶数: " + contentItem.status +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue() +
                    " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
        List<NativeAdResponse> tmpOnlyScreen = new ArrayList<>(onlyScreenAds);
        for (NativeAdResponse response : tmpOnlyScreen) {
            AdInfo adInfo = response.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String log = "仅插屏可用广告 缓存池广告: " + adInfo.getCp() +
                    " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 阶数: " + contentItem.status +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue() +
                    " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
        List<NativeAdResponse> tmpOnlyBanner = new ArrayList<>();
        tmpOnlyBanner.addAll(onlyBannerAds);
        tmpOnlyBanner.addAll(bannerTemplateAds);
        for (NativeAdResponse response : tmpOnlyBanner) {
            AdInfo adInfo = response.getAdInfo();
            AdConfig contentItem = adInfo.getAdSlot().adContentItem.config;
            String log = "仅Banner可用广告 缓存池广告: " + adInfo.getCp() +
                    " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 阶数: " + contentItem.status +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue() +
                    " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版") +
                    " 是否是模板广告: " + (response instanceof AdMaterial) +
                    " 广告请求类型：" + AdTypeNames.getTypeName(contentItem.adType) +
                    " 广告展示样式：" + AdTypeNames.getStyleLabel(contentItem.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
    }

    /**
     * Removes the ad from every pool that may hold it. The side-list removals search only the list
     * matching the ad's poolCategory and compare by identity, so an ad whose category changed
     * after it was added stays in its list. A null ad is ignored.
     */
    private void removeFromPools(NativeAdResponse adToRemove) {
        if (adToRemove == null) {
            return;
        }
        removeFromCachePool(adToRemove);
        removeFromSharedPool(adToRemove);
        removeFromScreenTemplate(adToRemove);
        removeFromScreenOnly(adToRemove);
        removeFromBannerOnly(adToRemove);
        removeFromBannerTemplate(adToRemove);
        removeFromBannerMix(adToRemove);
    }

    /**
     * Searches only when the category is 4, and removes the first entry that is the same object.
     */
    private void removeFromBannerMix(NativeAdResponse remove) {
        if (remove.getAdInfo().getExtra().poolCategory != 4) {
            return;
        }
        synchronized (bannerMixAds) {
            Iterator<NativeAdResponse> iterator = bannerMixAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response == remove) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Searches only when the category is 7, and removes the same object once.
     */
    private void removeFromBannerTemplate(NativeAdResponse remove) {
        if (remove.getAdInfo().getExtra().poolCategory != 7) {
            return;
        }
        synchronized (bannerTemplateAds) {
            Iterator<NativeAdResponse> iterator = bannerTemplateAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response == remove) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Cuts the pool down to upperLimit when it is over. The top lowerLimit ads of the shared and
     * bidding pools are kept, their rest joins the side lists in one ranking, and that ranking is
     * cut at upperLimit minus the lower limit, capped at getTotalCount. Example: upper 10, lower
     * 4, 8 pooled plus 5 side ads: 9 ranked, indexes 6 to 8 removed, leaving 10.
     */
    private void trimPool() {
        if (getAllPoolSize() <= upperLimit) {
            return;
        }
        // When getTotalCount is below lowerLimit, the smaller count sets the cut point, so more of
        // the ranked ads survive.
        int newLowerLimit = lowerLimit;
        if (getTotalCount() < this.lowerLimit) {
            newLowerLimit = getTotalCount();
        }
        List<NativeAdResponse> list = new ArrayList<>();
        list.addAll(sharedPool);
        list.addAll(cachePool);
        sortAll(list);
        List<NativeAdResponse> waitSort = new ArrayList<>();
        for (int i = lowerLimit; i < list.size(); i++) {
            waitSort.add(list.get(i));
        }

        waitSort.addAll(bannerMixAds);
        waitSort.addAll(screenTemplateAds);
        waitSort.addAll(onlyScreenAds);
        waitSort.addAll(onlyBannerAds);
        waitSort.addAll(bannerTemplateAds);
        sortAll(waitSort);
        List<NativeAdResponse> removeList = new ArrayList<>();
        for (int i = upperLimit - newLowerLimit; i < waitSort.size(); ++i) {
            NativeAdResponse pick = waitSort.get(i);
            removeList.add(pick);
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String log = "移除多余广告之前，广告池广告数量: " +
                    getAllPoolSize() +
                    " 下限: " +
                    lowerLimit +
                    " 上限: " +
                    upperLimit +
                    " 公共广告池: " +
                    getSharedPoolCount() +
                    " 竞价广告池: " +
                    getCachePoolCount() +
                    " 插屏模板数量(开屏): " +
                    screenTemplateAds.size() +
                    " Banner20:3广告池: " +
                    bannerMixAds.size() +
                    " 仅插屏可用广告池: " +
                    onlyScreenAds.size() +
                    " 仅Banner可用广告池: " +
                    (onlyBannerAds.size() + bannerTemplateAds.size());
            logPoolState();
        }
        // The best survivor is the head of either ranking, and the protected list's head wins only
        // with a strictly higher sort ecpm. It is named as the winner in the bid reports of
        // trimmed bidding ads.
        NativeAdResponse bestCached = list.size() > 0 ? list.get(0) : null;
        NativeAdResponse bestOthers = waitSort.size() > 0 ? waitSort.get(0) : null;
        NativeAdResponse bestToTrimmed;
        if (bestOthers != null) {
            if (bestCached != null) {
                bestToTrimmed = bestCached.getAdInfo().getSortEcpm() > bestOthers.getAdInfo().getSortEcpm() ? bestCached : bestOthers;
            } else {
                bestToTrimmed = bestOthers;
            }
        } else {
            bestToTrimmed = bestCached;
        }

        for (NativeAdResponse response : removeList) {
            int sortPrice = 0;
            NativeAdResponse respToTrim = null;
            // A trimmed bidding ad gets a bid report against that winner, is shown with code 4,
            // and passes the report's price factor on to the trim report. A non-bidding ad is
            // reported with no winner and factor 0.
            if (response.getAdInfo().isBidding()) {
                int toBuy = 0;
                String bestCp = "";
                if (bestToTrimmed != null) {
                    toBuy = bestToTrimmed.getAdInfo().getSortEcpm();
                    bestCp = bestToTrimmed.getAdInfo().getCp();
                }
                AdReportBean report = BiddingManager.buildBidReport(response.getAdInfo().getRealEcpm(), response.getAdInfo().getCp(), toBuy, bestCp, response.getAdInfo().isBidding(),
                        AdUtils.getAdTitle(response), AdUtils.getAppName(response), AdUtils.getAppPackageName(response));
                response.showWithParams(report.price, 4, report.winAd, report);
                sortPrice = report.priceFactor;
                respToTrim = bestToTrimmed;
            }
            // Removal comes before the report, so the pool size in the report already excludes
            // this ad.
            removeFromPools(response);
            reportPoolAction(response, 5, response.getAdInfo().getPoolLoser(), getAllPoolSize(), "", respToTrim, sortPrice);
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            logPoolState();
        }
    }

    /**
     * Removes invalid ads from every pool. The best ad across all pools is picked once, before any
     * removal, and is named the winner for each removed bidding ad. Each pool is checked under its
     * own lock, one after another, so no two locks are held at once.
     */
    private void checkAllPoolsExpired() {
        List<NativeAdResponse> total = new ArrayList<>();
        total.addAll(bannerMixAds);
        total.addAll(screenTemplateAds);
        total.addAll(cachePool);
        total.addAll(sharedPool);
        total.addAll(onlyScreenAds);
        total.addAll(onlyBannerAds);
        total.addAll(bannerTemplateAds);
        filterAds(total);
        NativeAdResponse bestAd = selectBestAd(total);
        synchronized (bannerMixAds) {
            checkExpired(bannerMixAds, bestAd);
        }
        synchronized (screenTemplateAds) {
            checkExpired(screenTemplateAds, bestAd);
        }
        checkCachePoolExpired(bestAd);
        checkSharedPoolExpired(bestAd);
        synchronized (onlyScreenAds) {
            checkExpired(onlyScreenAds, bestAd);
        }
        synchronized (onlyBannerAds) {
            checkExpired(onlyBannerAds, bestAd);
        }
        synchronized (bannerTemplateAds) {
            checkExpired(bannerTemplateAds, bestAd);
        }
    }

    /** Ranks the list as the reserve sort does: priority, then price by sort mode, then load time. */
    private void sortAll(List<NativeAdResponse> list) {
        Collections.sort(list, this::compareBySortMode);
    }

    /**
     * Drops every ad of the list that is no longer valid, marking it expired so its removal is
     * reported as such, and hands it to onAdRemoved against the best ad.
     */
    private void checkExpired(List<NativeAdResponse> list, NativeAdResponse bestAd) {
        Iterator<NativeAdResponse> iterator = list.iterator();
        while (iterator.hasNext()) {
            NativeAdResponse response = iterator.next();
            if (!response.isValid()) {
                response.getAdInfo().getExtra().expired = true;
                iterator.remove();
                // An expired best ad is reported with no winner rather than as losing to itself.
                onAdRemoved(response, response == bestAd ? null : bestAd);
            }
        }
    }

    /**
     * Runs the expiry check on the bidding pool while holding its lock.
     */
    private void checkCachePoolExpired(NativeAdResponse bestAd) {
        synchronized (cachePool) {
            checkExpired(cachePool, bestAd);
        }
    }

    /**
     * Runs the expiry check on the shared pool while holding its lock.
     */
    private void checkSharedPoolExpired(NativeAdResponse bestAd) {
        synchronized (sharedPool) {
            checkExpired(sharedPool, bestAd);
        }
    }

    /**
     * Searches onlyBannerAds only when the category is 6, and removes the same object once.
     */
    private void removeFromBannerOnly(NativeAdResponse remove) {
        if (remove.getAdInfo().getExtra().poolCategory != 6) {
            return;
        }
        synchronized (onlyBannerAds) {
            Iterator<NativeAdResponse> iterator = onlyBannerAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response == remove) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Searches onlyScreenAds only when the category is 5, and removes the same object once.
     */
    private void removeFromScreenOnly(NativeAdResponse remove) {
        if (remove.getAdInfo().getExtra().poolCategory != 5) {
            return;
        }
        synchronized (onlyScreenAds) {
            Iterator<NativeAdResponse> iterator = onlyScreenAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response == remove) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Searches screenTemplateAds only when the category is 3, and removes the same object once.
     */
    private void removeFromScreenTemplate(NativeAdResponse remove) {
        if (remove.getAdInfo().getExtra().poolCategory != 3) {
            return;
        }
        synchronized (screenTemplateAds) {
            Iterator<NativeAdResponse> iterator = screenTemplateAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response == remove) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Reports a same-request duplicate as lost. It builds a bid report with the competing price
     * and cp, shows the ad with code 0, and reports action 7, passing the ad itself as the winner
     * argument.
     */
    private void reportGdtLoss(NativeAdResponse resp1, int winPrice, String winAd) {
        AdReportBean gdtReport = BiddingManager.buildBidReport(resp1.getAdInfo().getRealEcpm(), resp1.getAdInfo().getCp(), winPrice, winAd, resp1.getAdInfo().isBidding(),
                AdUtils.getAdTitle(resp1), AdUtils.getAppName(resp1), AdUtils.getAppPackageName(resp1));
        resp1.showWithParams(gdtReport.price, 0, gdtReport.winAd, gdtReport);
        reportPoolAction(resp1, 7, resp1.getAdInfo().getPoolLoser(), getAllPoolSize(), "", resp1, gdtReport.priceFactor);
    }

    /**
     * Second-price form of bumpPoolEcpm. It runs the same search for the first pool ad above the
     * floor and not above this ad's real ecpm, but it sets only the pool ecpm and leaves
     * extra.maxEcpm as it was.
     */
    private void updateMaxEcpm(NativeAdResponse response, int price) {
        int maxEcpm = response.getAdInfo().getRealEcpm();
        logPoolState();
        List<NativeAdResponse> total = new ArrayList<>();
        total.addAll(sharedPool);
        total.addAll(bannerMixAds);
        total.addAll(cachePool);
        total.addAll(screenTemplateAds);
        total.addAll(onlyScreenAds);
        total.addAll(onlyBannerAds);
        total.addAll(bannerTemplateAds);
        filterAds(total);
        for (NativeAdResponse data : total) {
            int ecpm = data.getAdInfo().getRealEcpm();
            if (ecpm > maxEcpm || ecpm <= price) {
                continue;
            }
            price = ecpm;
            break;
        }
        response.setPoolEcpm(price);
    }

    /**
     * The loader reports only when a config exists with reportAdPool on. A missing config turns
     * reporting off here, while reportPoolAction treats it as on.
     */
    private void updateAdConfigFlag() {
        if (adapter == null) {
            return;
        }
        adapter.loader.setReported(contentConfig != null && contentConfig.config.reportAdPool);
    }

    /**
     * Last stop for non-bidding ads in filterResponses. They go to the shared pool, and each one
     * counts toward cachedAdCount for stopLoading.
     */
    private void addToPool(NativeAdResponse response) {
        addToSharedPool(response);
        cachedAdCount++;
        if (DebugManager.getInstance().getConfig().isDebug()) {
            AdInfo adInfo = response.getAdInfo();
            String log = "addAd 添加缓存广告到公共广告池 cp: " + adInfo.getCp() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue();
        }
        reportPoolAction(response, 1, "", getAllPoolSize(), "", null, 0);
    }

    /**
     * Records whether a content item's load failed; true marks a failure.
     */
    private void reportAdContent(AdContentItem adContentItem, boolean fail) {
        AdConfigHelper.recordResult(adContentItem, fail);
    }

    /**
     * Takes only ads of style 65 into bannerMixAds with category 4. Any other style returns false
     * so the chain goes on.
     */
    private boolean addToBannerMix(NativeAdResponse response) {
        if (response.getAdInfo().getAdStyle() == 65) {
            synchronized (bannerMixAds) {
                response.getAdInfo().getExtra().poolCategory = 4;
                bannerMixAds.add(response);
            }
            reportPoolAction(response, 1, "", getAllPoolSize(), "", null, 0);
            if (DebugManager.getInstance().getConfig().isDebug()) {
                AdInfo adInfo = response.getAdInfo();
                String log = "addAd 添加缓存广告到20:3广告池 cp: " + adInfo.getCp() +
                        " 配置代码位: " + adInfo.getCodeId() +
                        " 实际请求代码位: " + adInfo.getAdSource() +
                        " 广告类型type: " + adInfo.getAdStyle() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue();
            }
            return true;
        }
        return false;
    }

    /**
     * Last stop for bidding ads that passed the insured-price and upper-cap checks. They go to the
     * bidding pool, and the debug text is built before the add.
     */
    private void addToPoolAbovePrice(NativeAdResponse resp) {
        if (DebugManager.getInstance().getConfig().isDebug()) {
            AdInfo adInfo = resp.getAdInfo();
            String log = "广告价格大于等于保价，放入池子中 cp: " + adInfo.getCp() +
                    " 配置代码位: " + adInfo.getCodeId() +
                    " 实际请求代码位: " + adInfo.getAdSource() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 池子大小：" + getCachePoolCount() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getPrice() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpmValue();
        }
        addToCachePool(resp);
        reportPoolAction(resp, 1, "", getAllPoolSize(), "", null, 0);
    }

    /**
     * Routes ads by mode and by blocked words. Mode 0 without blocked words returns false so the
     * chain continues. Mode one goes to onlyScreenAds with category 5, but only when containsAd
     * returns true. Mode two, or a blocked ad, goes to bannerTemplateAds (7) for request type 15,
     * otherwise to onlyBannerAds (6). Once past the first test it reports action 1 and returns
     * true.
     */
    private boolean addToPoolByType(NativeAdResponse response, boolean hitBlockedWords) {
        if (response.getAdInfo().getAdSlot().adContentItem.config.mode == 0 && !hitBlockedWords) {
            return false;
        }
        AdInfo adInfo = response.getAdInfo();
        if (AdFilterManager.getInstance().isModeOne(adInfo.getAdSlot().adContentItem.config.mode)) {
            if (DebugManager.getInstance().getConfig().isDebug()) {
                String log = "广告放入仅插屏可用池子中 cp: " + adInfo.getCp() +
                        " 配置代码位: " + adInfo.getCodeId() +
                        " 实际请求代码位: " + adInfo.getAdSource() +
                        " 广告类型type: " + adInfo.getAdStyle() +
                        " 池子大小：" + getCachePoolCount() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getPrice() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpmValue();
            }
            synchronized (onlyScreenAds) {
                if (containsAd(response, onlyScreenAds)) {
                    response.getAdInfo().getExtra().poolCategory = 5;
                    onlyScreenAds.add(response);
                }
            }
        } else if (AdFilterManager.getInstance().isModeTwo(adInfo.getAdSlot().adContentItem.config.mode) || hitBlockedWords) {
            // The request type of the slot, not the ad's style, decides between the two
            // banner-side lists.
            if (response.getAdInfo().getAdSlot().requestAdType == 15) {
                if (DebugManager.getInstance().getConfig().isDebug()) {
                    String log = "广告放入仅Banner模板广告池子中 cp: " + adInfo.getCp() +
                            " 配置代码位: " + adInfo.getCodeId() +
                            " 实际请求代码位: " + adInfo.getAdSource() +
                            " 广告类型type: " + adInfo.getAdStyle() +
                            " 池子大小：" + getCachePoolCount() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getPrice() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpmValue();
                }
                synchronized (bannerTemplateAds) {
                    response.getAdInfo().getExtra().poolCategory = 7;
                    bannerTemplateAds.add(response);
                }
            } else {
                if (DebugManager.getInstance().getConfig().isDebug()) {
                    String log = "广告放入仅Banner可用池子中 cp: " + adInfo.getCp() +
                            " 配置代码位: " + adInfo.getCodeId() +
                            " 实际请求代码位: " + adInfo.getAdSource() +
                            " 广告类型type: " + adInfo.getAdStyle() +
                            " 池子大小：" + getCachePoolCount() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getPrice() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpmValue();
                }
                synchronized (onlyBannerAds) {
                    response.getAdInfo().getExtra().poolCategory = 6;
                    onlyBannerAds.add(response);
                }
            }
        }
        reportPoolAction(response, 1, "", getAllPoolSize(), "", null, 0);
        return true;
    }

    /**
     * Reports an ad leaving the pool, then lets the superclass finish the removal. A bidding ad
     * gets a bid report against optimalAd, which may be null, and is shown with code 2. The action
     * is 11 when checkExpired set the expired flag and 4 otherwise.
     */
    @Override
    public void onAdRemoved(NativeAdResponse nativeAd, NativeAdResponse optimalAd) {
        NativeAdResponse winner;
        int priceFactor;
        if (nativeAd.getAdInfo().isBidding()) {
            String bestCp = "";
            int bestPrice = 0;
            if (optimalAd != null) {
                bestPrice = optimalAd.getAdInfo().getSortEcpm();
                bestCp = optimalAd.getAdInfo().getCp();
            }
            AdReportBean bidReport = BiddingManager.buildBidReport(nativeAd.getAdInfo().getRealEcpm(), nativeAd.getAdInfo().getCp(), bestPrice, bestCp,
                    nativeAd.getAdInfo().isBidding(), AdUtils.getAdTitle(nativeAd), AdUtils.getAppName(nativeAd), AdUtils.getAppPackageName(nativeAd));
            nativeAd.showWithParams(bidReport.price, 2, bidReport.winAd, bidReport);
            priceFactor = bidReport.priceFactor;
            winner = optimalAd;
        } else {
            winner = null;
            priceFactor = 0;
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String log = "广告过期 placeId:  配置代码位: " + nativeAd.getAdInfo().getCodeId() + " 实际请求代码位: " + nativeAd.getAdInfo().getAdSource();
        }
        reportPoolAction(nativeAd, nativeAd.getAdInfo().getExtra().expired ? 11 : 4, nativeAd.getAdInfo().getPoolLoser(), getAllPoolSize(), "", winner, priceFactor);
        super.onAdRemoved(nativeAd, optimalAd);
    }

    /**
     * Counts all seven lists by size; getPoolSize returns the same number.
     */
    @Override
    public int getSlotType() {
        return cachePool.size() + sharedPool.size() + screenTemplateAds.size() + bannerMixAds.size() + onlyBannerAds.size() + bannerTemplateAds.size() + onlyScreenAds.size();
    }

    /**
     * Request interval taken from the content config, or 0 when none is loaded.
     */
    public int getTxLimit() {
        AdContentHolder contentConfig = this.contentConfig;
        if (contentConfig == null) {
            return 0;
        }
        return contentConfig.config.reqIntervalRound;
    }

    /**
     * Deduplicates ads whose cp matches by request id and ad source, and accepts every other cp.
     * The first match at or below the new price is reported lost, if bidding, and removed, and the
     * new ad goes in. A higher match blocks the new ad and reports it lost at that price if
     * bidding. Example: new 500 replaces a pooled 400 but not a pooled 600.
     */
    @Override
    public boolean shouldAddAd(NativeAdResponse response) {
        boolean isGdt = "guangdiantong".equals(response.getAdInfo().getCp());
        boolean shouldInsert = true;
        if (isGdt) {
            if (DebugManager.getInstance().getConfig().isDebug()) {
                logGdtAds("移除之前");
                String log = "等待添加到池子的广告商: " + response.getAdInfo().getCp() + " 广告价格: " + response.getAdInfo().getEcpm() + " 广告请求Id: " + response.getAdInfo().getRequestId();
            }
            int newGdtPrice = response.getAdInfo().getEcpm();
            String resID = response.getAdInfo().getAdSource();
            String gdtRequestId = response.getAdInfo().getRequestId();
            if (gdtRequestId == null) gdtRequestId = "";
            // An empty request id skips deduplication, and the ad is accepted.
            if (!TextUtils.isEmpty(gdtRequestId)) {
                List<NativeAdResponse> total = new ArrayList<>();
                total.addAll(sharedPool);
                total.addAll(cachePool);
                total.addAll(onlyBannerAds);
                total.addAll(onlyScreenAds);
                total.addAll(screenTemplateAds);
                total.addAll(bannerMixAds);
                total.addAll(bannerTemplateAds);
                NativeAdResponse backupGdt = null;
                shouldInsert = true;
                int gdtFilledPrice = 0;
                for (NativeAdResponse data : total) {
                    // Null entries, and ads with a different request id or ad source, are not
                    // duplicates.
                    if (data == null || !gdtRequestId.equals(data.getAdInfo().getRequestId()) || !resID.equals(data.getAdInfo().getAdSource())) {
                        continue;
                    }
                    gdtFilledPrice = data.getAdInfo().getEcpm();
                    if (DebugManager.getInstance().getConfig().isDebug()) {
                        String log = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (newGdtPrice >= gdtFilledPrice);
                    }
                    // A higher pooled match does not stop the scan, so a later match at or below
                    // the new price can still be removed while insertion stays refused.
                    if (newGdtPrice < gdtFilledPrice) {
                        shouldInsert = false;
                        continue;
                    }
                    if (data.getAdInfo().isBidding()) {
                        if (DebugManager.getInstance().getConfig().isDebug()) {
                            String log = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + newGdtPrice;
                        }
                        reportGdtLoss(data, newGdtPrice, "guangdiantong");
                    }
                    backupGdt = data;
                    break;
                }
                // backupGdt is null when nothing was replaced, and removeFromPools then returns at
                // once.
                removeFromPools(backupGdt);
                if (shouldInsert) {
                    if (DebugManager.getInstance().getConfig().isDebug()) {
                        String log = "添加到广告池中 adRequestId: " + response.getAdInfo().getRequestId() + " requestId: " + response.getAdInfo().getAdSlot().signature + " category: " + response.getAdInfo().getExtra().poolCategory;
                    }
                } else {
                    if (response.getAdInfo().isBidding()) {
                        if (DebugManager.getInstance().getConfig().isDebug()) {
                            String log = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + gdtFilledPrice;
                        }
                        reportGdtLoss(response, gdtFilledPrice, "guangdiantong");
                    }
                }
            }
            logGdtAds("检测完之后");
        }
        return shouldInsert;
    }

    /**
     * Counts the ads that could serve a site: bidding, shared and the two screen lists for 15;
     * bidding, shared and the three banner lists for 5; 0 for any other site.
     */
    @Override
    public int getRequestLimit(int siteId) {
        int total;
        int size;
        if (siteId == 15) {
            total = cachePool.size() + sharedPool.size() + screenTemplateAds.size();
            size = onlyScreenAds.size();
        } else {
            if (siteId != 5) {
                return 0;
            }
            total = cachePool.size() + sharedPool.size() + bannerMixAds.size() + onlyBannerAds.size();
            size = bannerTemplateAds.size();
        }
        return total + size;
    }

    /**
     * True only with a pool config loaded, no load running, and fewer ads by getTotalCount than
     * the configured lowerCap.
     */
    public boolean needFillDown() {
        AdContentHolder contentConfig = this.contentConfig;
        if (contentConfig != null && contentConfig.config.poolConfig != null && !isLoadingAds) {
            String log = "是否需要填充下限 竞价+保价广告数量: " + getTotalCount() + " 配置加速请求下限: " + this.contentConfig.config.poolConfig.lowerCap;
            return getTotalCount() < this.contentConfig.config.poolConfig.lowerCap;
        }
        String log = "是否需要填充下限 配置为空 isLoadingAds: " + isLoadingAds;
        return false;
    }

    @Override
    public int getPoolSize() {
        return getSlotType();
    }

    /**
     * Applies only in a dynamic-fill round with an adapter. It drops items without dynamic-fill
     * support, items of non-dynamic cps, and items whose cp has already filled a user value.
     * Outside such a round nothing is dropped.
     */
    public boolean shouldFilterRequest(AdContentItem adContentItem) {
        if (adapter != null && dynamicFillActive) {
            if (!adContentItem.supportsDynamicFill()) {
                return true;
            }
            String cp = adContentItem.config.cp;
            if (!AdConfigHelper.isDynamicCp(cp)) {
                return true;
            }
            boolean isAdValueFilled = AdConfigHelper.hasFilledUserValue(cp);
            if (DebugManager.getInstance().getConfig().isDebug()) {
                String log = "是否需要过滤掉该条请求 广告商: " + cp + " 是否有填充过用户价值: " + isAdValueFilled;
            }
            return isAdValueFilled;
        }
        return false;
    }

    /**
     * Taking an ad out only removes it from the pools, and no action is reported for it.
     */
    @Override
    public void pushAd(NativeAdResponse resp) {
        removeFromPools(resp);
    }

    /**
     * Picks the mixed-ad configs by siteId. A later config with the same siteId replaces an
     * earlier one, while null entries, a null list and other site ids leave the fields as they
     * were.
     */
    public void initMixtureInfo() {
        if (AdConfigStore.getConfigs() != null) {
            for (MultiAdCfg config : AdConfigStore.getConfigs()) {
                if (config == null) {
                    continue;
                }
                int siteId = config.siteId;
                if (siteId == 5) {
                    bannerMixInfo = config;
                } else if (siteId == 15) {
                    screenMixInfo = config;
                } else if (siteId == 1) {
                    compatMixInfo = config;
                }
            }
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            if (bannerMixInfo != null) {
                Logger.logDebug(new String[]{tagPool, tagMixture, tagOptimize},
                        "双Banner多配置 阅读时长: " + bannerMixInfo.readDuration + " 广告池满足条件广告数量: " + bannerMixInfo.conformCount + " 曝光广告数量: " + bannerMixInfo.exposureCount);
            }
            if (screenMixInfo != null) {
                Logger.logDebug(new String[]{tagPool, tagMixture, tagOptimize},
                        "插屏多拼多配置 阅读时长: " + screenMixInfo.readDuration + " 广告池满足条件广告数量: " + screenMixInfo.conformCount + " 曝光广告数量: " + screenMixInfo.exposureCount);
            }
            if (compatMixInfo != null) {
                Logger.logDebug(new String[]{tagPool, tagMixture, tagOptimize},
                        "插屏兼容开屏 阅读时长: " + compatMixInfo.readDuration + " 广告池满足条件广告数量: " + compatMixInfo.conformCount + " 曝光广告数量: " + compatMixInfo.exposureCount);
            }
        }
    }

    /**
     * Builds a new list on every call from all seven pools in a fixed order. Changing the returned
     * list does not touch the pools.
     */
    @NonNull
    @Override
    public List<NativeAdResponse> getAds() {
        List<NativeAdResponse> allAds = new ArrayList<>();
        allAds.addAll(sharedPool);
        allAds.addAll(cachePool);
        allAds.addAll(onlyScreenAds);
        allAds.addAll(screenTemplateAds);
        allAds.addAll(onlyBannerAds);
        allAds.addAll(bannerMixAds);
        allAds.addAll(bannerTemplateAds);
        return allAds;
    }

    /**
     * Records the failure for the content item and the level filter; the pools are not touched.
     */
    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if (DebugManager.getInstance().getConfig().isDebug()) {
            String log = "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code +
                    " 错误信息: " + message +
                    " placeId: " + slot.adContentItem.config.placeId +
                    " 阶数: " + slot.adContentItem.config.status +
                    " 是否是Bidding竞价:" + slot.adContentItem.isShortValidity();
        }
        reportAdContent(slot.adContentItem, true);
        AdLevelFilter.recordFailure(slot.adContentItem, code, message, slot.siteId);
    }

    /**
     * The responses are routed into the pools first. A success is then recorded for every
     * response, including those that filterResponses dropped or refused.
     */
    @Override
    public void onAdsLoaded(List<NativeAdResponse> responses) {
        filterResponses(responses);
        for (NativeAdResponse data : responses) {
            AdContentItem adSlot = data.getAdInfo().getAdSlot().adContentItem;
            reportAdContent(adSlot, false);
            AdLevelFilter.recordSuccess(adSlot, data.getAdInfo().getAdSlot().siteId);
        }
    }

    @Override
    public void onConfigLoaded(Context context, boolean init) {
        super.onConfigLoaded(context, init);
        // The pool config holder is updated on every config load, but the pool is registered with
        // AppContext only on the first one.
        PoolConfigHolder.update(contentConfig);
        if (init) {
            AppContext.registerPool(context, this);
        }
    }

    /**
     * Starts one request layer for the slot, with items from getAds for its site, or site 0 when
     * the slot is null. An OptimizeRequestStrategy adapter builds requests without filters, and
     * other adapters go through buildSlotAdsWithCache. With nothing left to send, the layer times
     * out at once; otherwise requests are dispatched.
     */
    @Override
    public void onStart(Context context, AdRequestParams slot) {
        List<AdContentItem> requestItems = getAds(slot != null ? slot.siteId : 0);
        if (requestItems.size() > 0 && slot != null) {
            List<AdRequest> requestList;
            if (adapter instanceof OptimizeRequestStrategy) {
                requestList = buildSlotAdsDirect(requestItems, slot);
            } else {
                requestList = buildSlotAdsWithCache(requestItems, slot);
            }
            if (DebugManager.getInstance().getConfig().isDebug() && contentConfig != null) {
                Logger.logDebug(new String[]{tagPool, tagOptimize}, "请求一层广告，使用广告配置: " + contentConfig.config.siteCfgId + " 是否达到下限动态请求填充价格: " + dynamicFillActive + " 请求模式: " + getAdapterType());
            }
            // onTimeout comes before super.onStart, so a layer with nothing to send is never
            // started.
            if (requestList.size() <= 0) {
                DebugManager.getInstance().getConfig().isDebug();
                onTimeout();
                return;
            }
            super.onStart(context, slot);
            if (DebugManager.getInstance().getConfig().isDebug()) {
                Logger.logDebug(new String[]{tagPool, tagOptimize}, "loadAd 并发请求广告数量: " + requestList.size());
            }
            // Reset after super.onStart so that only this layer's shared-pool adds are counted
            // when stopLoading checks it.
            cachedAdCount = 0;
            if (slot.siteId == 665) {
                Logger.logDebug(new String[]{tagPool, tagOptimize}, "翻页加速请求发起的666加载一层广告: ");
            }
            // On the main thread the requests run as a background task wrapped by runSlotsSafely;
            // on any other thread they are dispatched inline, and exceptions are not caught here.
            if (AdUtils.isMainThread()) {
                AsyncRunner.execute(Dispatcher.BACKGROUND, () -> runSlotsSafely(requestList));
            } else {
                dispatchSlots(requestList);
            }
            return;
        }
        if (DebugManager.getInstance().getConfig().isDebug()) {
            Logger.logDebug(new String[]{tagPool, tagOptimize}, "一轮请求结束 adapter: " + adapter);
        }
        // With no items, an optimize adapter still gets a timeout while loaders are waiting,
        // before the round is closed below.
        if (requestItems.size() <= 0 && adapter instanceof OptimizeRequestStrategy && !isLoadersEmpty()) {
            onTimeout();
        }
        // A round with no items ends here. Both round flags are cleared and trimPool brings the
        // pool back under upperLimit.
        isLoadingFill = false;
        dynamicFillActive = false;
        trimPool();
    }

    /**
     * Decides what follows a finished layer. A special site skips the pool logic. Otherwise the
     * layer is closed and expired ads removed; with no shared-pool add and the adapter not ready,
     * the next layer starts at once. The first waiting slot is then matched unless a fill round
     * runs. Finally it starts a fill or dynamic-fill round, trims, or calls loadAd.
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        if (DebugManager.getInstance().getConfig().isDebug()) {
            Logger.logDebug(new String[]{tagPool, tagOptimize}, "当前层请求结束 保价广告返回数量: " + cachedAdCount + " adapter: " + this.adapter + " 共用广告数量: " + getTotalCount());
        }
        // For a special site the first loader is only looked up, and control goes straight to
        // resume and loadAd at the end.
        if (currentHolder.slot.isSpecialSite()) {
            getFirstLoader(true);
        } else {
            AdStrategy adapter = this.adapter;
            if (adapter != null) {
                adapter.finishLayer();
                // The lower-limit flag is set here and again after matching, because expiry and
                // matching both remove ads and can bring the count below lowerLimit.
                this.adapter.setReachedLowerLimit(getTotalCount() >= lowerLimit);
            }
            checkAllPoolsExpired();
            // When this layer added nothing to the shared pool and the adapter is not ready, the
            // next layer starts at once and no slot is matched.
            if (cachedAdCount <= 0 && !isAdapterReady()) {
                if (DebugManager.getInstance().getConfig().isDebug()) {
                    Logger.logDebug(new String[]{tagPool, tagOptimize}, "当前请求阶中没有保价返回广告，直接请求下一阶:  共用广告数量: "
                            + getTotalCount()
                            + " 是否达到广告池下限: " + (getTotalCount() >= lowerLimit)
                            + " 配置下限: " + lowerLimit);
                }
                resume();
                onStart(context, currentHolder.slot);
                return;
            }
            // Slots are matched only in a normal layer, never during a fill or dynamic-fill round.
            if (!dynamicFillActive && !isLoadingFill) {
                logMatchAds();
            }
            AdStrategy currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setReachedLowerLimit(getTotalCount() >= lowerLimit);
            }
            // With no loader waiting, the round either continues filling or ends; with loaders
            // waiting, control falls through to loadAd.
            if (isLoadersEmpty()) {
                // A fill round runs while the adapter is not ready and the count is below
                // lowerLimit; an optimize adapter keeps filling whatever the count.
                if (!isAdapterReady() && (getTotalCount() < lowerLimit || this.adapter instanceof OptimizeRequestStrategy)) {
                    if (DebugManager.getInstance().getConfig().isDebug()) {
                        Logger.logDebug(new String[]{tagPool, tagOptimize},
                                "本轮请求未结束，继续填广告池，是否达到广告池下限: " + (getTotalCount() >= lowerLimit)
                                        + " 共用广告数量: " + getTotalCount()
                                        + " 配置下限: " + lowerLimit);
                    }
                    // Set before onStart so that this round is not matched when it ends.
                    isLoadingFill = true;
                    onStart(context, currentHolder.slot);
                } else {
                    isLoadingFill = false;
                    // Once filling is done, a dynamic-fill round runs while any user value is
                    // still unfilled; otherwise the round ends with trimPool.
                    if (!AdConfigHelper.allUserValueFilled()) {
                        if (DebugManager.getInstance().getConfig().isDebug()) {
                            Logger.logDebug(new String[]{tagPool, tagOptimize},
                                    "达到下限后，动态请求填充价格:  共用广告数量: " + getTotalCount());
                        }
                        // Set before onStart because buildSlotAds reads it through
                        // shouldFilterRequest to limit the round to dynamic-fill items.
                        dynamicFillActive = true;
                        onStart(context, currentHolder.slot);
                    } else {
                        dynamicFillActive = false;
                        if (DebugManager.getInstance().getConfig().isDebug()) {
                            Logger.logDebug(new String[]{tagPool, tagOptimize},
                                    "本轮请求结束:  共用广告数量: " + getTotalCount());
                        }
                        trimPool();
                    }
                }
                resume();
                return;
            }
            if (DebugManager.getInstance().getConfig().isDebug()) {
                Logger.logDebug(new String[]{tagPool, tagOptimize},
                        "还有需要获取广告的代码位: "
                                + getFirstLoader(false).getKey()
                                + " 共用广告数量: " + getTotalCount()
                                + " 是否达到下限: " + (getTotalCount() >= lowerLimit));
            }
        }
        // Loaders are still waiting, so the round flags are cleared and loadAd serves them.
        resume();
        isLoadingFill = false;
        dynamicFillActive = false;
        loadAd(context);
    }

    /**
     * Clears the pool state. Expired ads are removed, requests cleared, click flags reset, and the
     * mixed-ad configs dropped until initMixtureInfo runs again.
     */
    @Override
    public void release() {
        super.release();
        checkAllPoolsExpired();
        clearRequests();
        screenClickFlag = false;
        bannerClickFlag = false;
        bannerMixInfo = null;
        screenMixInfo = null;
        compatMixInfo = null;
    }

    /**
     * Requests for siteId 5 or 15 set that site's click flag and refresh every flagged site; other
     * sites only go to the superclass.
     */
    @Override
    public void onSlotRequested(AdRequestParams slot) {
        super.onSlotRequested(slot);
        int siteId = slot.siteId;
        if (siteId == 5) {
            bannerClickFlag = true;
            refreshRequestedSites();
        } else if (siteId == 15) {
            screenClickFlag = true;
            refreshRequestedSites();
        }
    }

    /**
     * Removes book-specific ads tied to bookId, and only from onlyScreenAds. Nothing is reported
     * for them and they are not destroyed here.
     */
    public void removeExpiredByBook(int bookId) {
        synchronized (onlyScreenAds) {
            Iterator<NativeAdResponse> iterator = onlyScreenAds.iterator();
            while (iterator.hasNext()) {
                NativeAdResponse response = iterator.next();
                if (response.isBookSpecific()) {
                    if (response.getAdInfo().getExtra().bookId == bookId) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Sets the refresh time used the next time fillBannerAd serves a banner.
     */
    public void setBannerRefreshTime(int bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    @Override
    public void removeExpiredAds() {
        checkAllPoolsExpired();
    }

    @Override
    public int getLowerLimit() {
        return lowerLimit;
    }

    /**
     * Returns the inherited siteId field.
     */
    @Override
    public int getSequence() {
        return siteId;
    }

    /**
     * Tries to serve the first waiting slot from the pool after the superclass prepares. With
     * attemptFitAd true, slots other than 5 and 15 are not sent a null result.
     */
    @Override
    public void prepareAds() {
        super.prepareAds();
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> entry = getFirstLoader(false);
        String log = "优先匹配广告，再请求广告，需要使用的广告位: " + (entry != null ? ("是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd) : "空");
        fillAdSlot(entry, true);
    }

    /**
     * Routes each loaded ad. An ad is admitted when it hit no blocked words, or when blocking is
     * off and it is not screen-only; words are checked only for ads that are not eligible. Bidding
     * ads below their insured price are reported lost and dropped, and those above the upper price
     * are destroyed. The rest go through shouldAddAd and the pool chain. Blocked ads get action 9
     * and stay out.
     */
    public void filterResponses(List<NativeAdResponse> nativeAds) {
        for (NativeAdResponse response : nativeAds) {
            boolean hitBlockedWords;
            if (!isEligible(response)) {
                hitBlockedWords = AdFilter.hitsBlockedWords(response);
            } else {
                hitBlockedWords = false;
            }
            boolean isOnlyScreen = AdFilterManager.getInstance().isModeOne(response.getAdInfo().getAdSlot().adContentItem.config.mode);
            // This reads as: blocking off and not mode one, or no blocked words hit.
            if (!AdFilter.isBlockEnabled() && !isOnlyScreen || !hitBlockedWords) {
                AdInfo adInfo = response.getAdInfo();
                if (adInfo.isBidding()) {
                    // Example: ecpm 300 with an insured value of 400 is dropped and reported as
                    // losing at 400, with its own cp named as the winner.
                    if (adInfo.getEcpm() < adInfo.getInsuredEcpmValue()) {
                        if (DebugManager.getInstance().getConfig().isDebug()) {
                            String log = "广告价格小于保价，不放入池子中 cp: "
                                    + adInfo.getCp()
                                    + " 配置代码位: "
                                    + adInfo.getCodeId()
                                    + " 实际请求代码位: "
                                    + adInfo.getAdSource()
                                    + " 广告类型type: "
                                    + adInfo.getAdStyle()
                                    + " 广告竞价价格: "
                                    + adInfo.getEcpm()
                                    + " 广告价格权重: "
                                    + adInfo.getPrice()
                                    + " 广告排序价格: "
                                    + adInfo.getSortEcpm()
                                    + " 广告保价: "
                                    + adInfo.getInsuredEcpmValue();
                        }
                        AdLevelFilter.recordLevelDrop(response, adInfo.getAdSlot().siteId);
                        String adType = response.getAdInfo().getCp();
                        AdReportBean report = BiddingManager.buildBidReport(response.getAdInfo().getEcpm(), adType, response.getAdInfo().getInsuredEcpmValue(),
                                adType, response.getAdInfo().isBidding(), AdUtils.getAdTitle(response), AdUtils.getAppName(response), AdUtils.getAppPackageName(response));
                        response.showWithParams(report.price, 0, report.winAd, report);
                        reportPoolAction(response, 7, response.getAdInfo().getPoolLoser(), getAllPoolSize(), "", response, report.priceFactor);
                        continue;
                    }
                    // An ad priced above the configured upper cap is destroyed without a bid
                    // report, after its level drop is recorded.
                    if (adInfo.getAdSlot().adContentItem.isEcpmAbove(adInfo.getEcpm())) {
                        YYLog.logD(tagPool, "广告限高，不进池子，直接丢弃, 配置限高价格: " + adInfo.getAdSlot().adContentItem.config.biddingUpper + " 代码位: " + adInfo.getAdSlot().adContentItem.config.placeId + " 广告竞价价格: " + adInfo.getEcpm());
                        AdLevelFilter.recordLevelDrop(response, adInfo.getAdSlot().siteId);
                        destroyAd(response);
                        continue;
                    }
                    AdLevelFilter.recordLevelAdd(response, adInfo.getAdSlot().siteId);
                }
                // The adapter sees every admitted ad before the pool chain, including those that
                // shouldAddAd refuses.
                AdStrategy adapter = this.adapter;
                if (adapter != null) {
                    adapter.onResponse(response);
                }
                // The order matters. A shouldAddAd refusal drops the ad, then the first of the
                // mode, mix and screen-template routes to accept it wins. Only an ad none of them
                // takes reaches the bidding or shared pool.
                if (!shouldAddAd(response) || addToPoolByType(response, hitBlockedWords) || addToBannerMix(response) || addToScreenTemplateAd(response)) {
                    continue;
                }
                if (response.getAdInfo().isBidding()) {
                    addToPoolAbovePrice(response);
                    continue;
                }
                addToPool(response);
                continue;
            }
            if (DebugManager.getInstance().getConfig().isDebug()) {
                String log = "广告命中屏蔽词, 是否开启屏蔽: "
                        + AdFilter.isBlockEnabled()
                        + " 是否是仅插页可用: "
                        + isOnlyScreen
                        + "，所以不放入池子中: ";
            }
            reportPoolAction(response, 9, response.getAdInfo().getPoolLoser(), getAllPoolSize(), "", null, 0);
        }
    }

    /**
     * Read by the next pickBannerAd and pickScreenAd through the full-screen checks.
     */
    public void setPrevAdFullMode(boolean prevAdContainsFullMode) {
        prevAdFullMode = prevAdContainsFullMode;
    }

    @Override
    public void onSingleAdLoaded(AdGroup group, String label) {
        MultiTemplateAdLogger.logAdGroup(this, group, label);
    }

    /**
     * Passes this pool to BannerAdHelper, which clamps the banner refresh time.
     */
    @Override
    public int resolveRefreshSeconds(int oldRefreshTime, AdContentHolder holder, int refreshSeconds) {
        return BannerAdHelper.clampRefreshTime(this, oldRefreshTime, holder, refreshSeconds);
    }

    @Override
    public void sortAds(List ads, boolean toOrder, boolean rejectSort) {
        MultiAdHelper.sortAds(this, ads, toOrder, rejectSort);
    }

    @Override
    public void onAdLogged(NativeAdResponse response, String position, String reason) {
        MultiTemplateAdLogger.logAdDetail(this, response, position, reason);
    }

    @Override
    public AdGroup buildGroup(List groupList) {
        return MultiAdHelper.buildGroup(this, groupList);
    }

    @Override
    public AdGroup pickGroup(LinkedHashMap groupMap, boolean hasRemainder) {
        return MultiAdHelper.pickGroup(this, groupMap, hasRemainder);
    }

    /**
     * Its answer decides two things: whether pickScreenAd takes an ad directly, and whether
     * filterResponses checks blocked words.
     */
    @Override
    public boolean isEligible(NativeAdResponse response) {
        return AdPoolFilters.isCacheEnabled(this, response);
    }

    @Override
    public List filterAdList(List mixAds, MultiAdCfg sortRule) {
        return BannerAdHelper.filterBannerList(this, mixAds, sortRule);
    }

    @Override
    public void reserveSlot(String cp, Map filtered, int viewType, int siteId) {
        AdCachePoolHelper.removeFromIndex(this, cp, filtered, viewType, siteId);
    }

    @Override
    public boolean isPoolEnabled() {
        return AdCachePoolHelper.isAtLowerLimit(this);
    }

    @Override
    public AdGroup mergeGroup(AdGroup primaryGroup, AdGroup fallbackGroup) {
        return BannerAdHelper.choosePreferredGroup(this, primaryGroup, fallbackGroup);
    }

    /**
     * Gives fillBannerAd its best mix or banner-template candidate, or null when there is none.
     */
    @Override
    public NativeAdResponse selectFirstAd(List layeredAds, List templateAds) {
        return BannerAdHelper.pickFirstAd(this, layeredAds, templateAds);
    }

    /**
     * Used by buildSlotAds to count the eligible ads in onlyScreenAds.
     */
    @Override
    public int countCached(List responses) {
        return AdPoolFilters.countEligible(this, responses);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        MultiTemplateAdLogger.logLayoutCode(this, errCode, errMsg);
    }

    /**
     * Its result gates adding to onlyScreenAds in addToPoolByType: a true result lets the add
     * happen.
     */
    @Override
    public boolean containsAd(NativeAdResponse response, List list) {
        return AdPoolFilters.shouldSkip(this, response, list);
    }

    @Override
    public NativeAdResponse pickFirstAd(List ads) {
        return MultiAdHelper.pickFirstAd(this, ads);
    }

    /**
     * Builds a multi-ad banner list; a null result makes fillBannerAd fall back to a single ad.
     */
    @Override
    public List selectBannerAds(List availWithFill, MultiAdCfg bannerMixInfo, AdContentHolder contentConfig, int bannerRefreshTime, int siteId) {
        return BannerAdHelper.mergeBannerList(this, availWithFill, bannerMixInfo, contentConfig, bannerRefreshTime, siteId);
    }

    @Override
    public AdGroup pickTopGroup(List bestGroupList) {
        return BannerAdHelper.pickBestGroup(this, bestGroupList);
    }

    @Override
    public AdGroup pickTopStyledGroup(List groupList) {
        return BannerAdHelper.pickSingleBestGroup(this, groupList);
    }

    @Override
    public List filterAdsByKeys(List list) {
        return AdCachePoolHelper.selectAds(this, list);
    }

    @Override
    public void sortByPrice(List list) {
        MultiAdHelper.sortByPrice(this, list);
    }

    @Override
    public AdGroup pickMixGroup(List list) {
        return MultiAdHelper.pickMixGroup(this, list);
    }

    @Override
    public void onAdsOrdered(List bannerList, AdGroup winner) {
        MultiTemplateAdLogger.addIfComplete(this, bannerList, winner);
    }

    @Override
    public void onAdListLoaded(List list, String cp, String requestId) {
        MultiTemplateAdLogger.logAdList(this, list, cp, requestId);
    }

    /**
     * Builds a multi-ad screen list; a null result makes fillScreenAd fall back to a single ad.
     */
    @Override
    public List buildScreenList(List list, MultiAdCfg screenMixInfo, NativeAdResponse bestAd, int useSiteId) {
        return MultiAdHelper.buildScreenList(this, list, screenMixInfo, bestAd, useSiteId);
    }

    @Override
    public void groupScreenAds(List list, List groupList, LinkedHashMap groupMap, NativeAdResponse bestAd, MultiAdCfg screenMixInfo) {
        MultiAdHelper.groupScreenAds(this, list, groupList, groupMap, bestAd, screenMixInfo);
    }

    /**
     * Gives the refresh time stored on a single banner ad before it is served.
     */
    @Override
    public int computeRefreshTime(NativeAdResponse response, AdContentHolder holder, int refreshTime) {
        return BannerAdHelper.resolveItemRefreshTime(this, response, holder, refreshTime);
    }

    /**
     * A true result makes buildSlotAds skip the content item.
     */
    @Override
    public boolean canShow(AdContentItem adItem, int poolCount) {
        return AdPoolFilters.canShowWithCount(this, adItem, poolCount);
    }

    @Override
    public void onAdsFiltered(List list) {
        MultiTemplateAdLogger.sortByPriority(this, list);
    }

    /**
     * Delegates to AdPoolFilters with this pool as context, like the other filter methods.
     */
    @Override
    public boolean isUsable(AdContentItem adItem) {
        return AdPoolFilters.isAvailable(this, adItem);
    }

    /** Ads held in all pools (the pool ad and its loader read this). */
    public int getAdCount() {
        return getAllPoolSize();
    }
}
