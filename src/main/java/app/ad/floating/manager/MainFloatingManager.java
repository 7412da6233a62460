/*
 * Keeps a pool of native ads (pendingAds) for floating ad slots and hands the best one to the
 * listener of the first loader. onStart builds requests only for ad type 63, where an unset type
 * of 0 counts as 63. onAdsLoaded drops insured ads priced below their insured eCPM, reporting each
 * one through showWithParams, and it also drops ads above the configured cap, then pools the rest.
 * When a tier ends, stopLoading either restarts onStart if nothing came back or calls
 * dispatchBestAd, and loadAd also schedules that dispatch 3 seconds later unless the holder is
 * preloading. The pool is guarded by locking on pendingAds itself, and scheduledTask holds at most
 * one pending dispatch, which is cancelled before rescheduling and on release.
 */
package app.ad.floating.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ad.constant.AdErrorMessages;
import app.ad.loader.AdSlotRequest;
import app.ad.manager.AdManager;
import ad.slot.AdRequest;
import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import app.common.coroutine.task.AsyncRunner;
import app.common.coroutine.task.TaskHandle;
import ad.pool.cache.AbsPoolManager;
import ad.view.core.AdInfo;
import app.ad.sdk.core.model.nativead.NativeAd2;
import tc.t2.t0.report.AdUtils;

/**
 * 主界面浮层广告管理类
 */
public class MainFloatingManager extends AbsPoolManager<NativeAd2> {
    /**
     * 当前的tag
     */
    public final String tag = "YYMainFloatingManager";
    /**
     * 延迟匹配广告的任务
     */
    private TaskHandle scheduledTask;

    /**
     * 缓存池中的广告数量
     */
    @Override
    public int getSlotType() {
        // The slot type reported here is simply the current pool size, the same value
        // getRequestLimit returns.
        return pendingAds.size();
    }

    /**
     * 请求器开始加载流程
     *
     * @param context 上下文
     */
    @Override
    public void loadAd(final Context context) {
        // Base loading runs first, and the earlier delayed dispatch is then cancelled so that a
        // new schedule replaces it instead of adding a second one.
        super.loadAd(context);
        cancelTimer();
        //预加载不执行任务
        if (currentHolder != null && !currentHolder.preLoadAd) {
            // Runs dispatchBestAd on the background dispatcher after 3000 ms, so an ad can be
            // matched even before stopLoading dispatches; this is skipped when there is no holder
            // or the holder is a preload.
            scheduledTask = AsyncRunner.schedule(Dispatcher.BACKGROUND, this::dispatchBestAd, 3000L);
        }
    }

    /**
     * 缓存池中的广告数量
     */
    @Override
    public int getRequestLimit(int siteId) {
        // siteId is ignored: the limit is the number of pooled ads.
        return pendingAds.size();
    }

    /**
     * 单个广告请求失败回调，调试时打印日志
     *
     * @param code    错误码
     * @param message 错误信息
     * @param slot    广告位
     */
    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD("YYMainFloatingManager", "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message
                    + " placeId: " + slot.adContentItem.config.placeId
                    + " 阶数: " + slot.adContentItem.config.status + " 阶数: " + slot.adContentItem.config.status + " 是否是Bidding竞价:" + slot.adContentItem.isShortValidity());
        }
    }

    /**
     * 广告获取失败，回调错误码
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        // getFirstLoader(true) picks the loader whose listener receives the error; if there is no
        // loader, only the base class handles it.
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onLoadError(code, message);
    }

    /**
     * 广告加载成功
     *
     * @param responses 加载成功的广告列表
     */
    @Override
    public void onAdsLoaded(List<NativeAd2> responses) {
        for (final NativeAd2 response : responses) {
            AdInfo adInfo = response.getAdInfo();
            //竞价广告需要判断保价和限高
            if(adInfo.isInsured()){
                //价格低于保价的广告不放入池子
                if (adInfo.getEcpm() < adInfo.getInsuredEcpmValue()) {
                    if(AdManager.getInstance().getConfigManager().isDebug()) {
                        String message = "广告价格小于保价，不放入池子中 cp: " + adInfo.getBidRequestId()
                                + " 配置代码位: " + adInfo.getCodeId()
                                + " 实际请求代码位: " + adInfo.getAdSource()
                                + " 广告类型type: " + adInfo.getAdStyle()
                                + " 广告竞价价格: " + adInfo.getEcpm()
                                + " 广告价格权重: " + adInfo.getPrice()
                                + " 广告排序价格: " + adInfo.getSortEcpm()
                                + " 广告保价: " + adInfo.getInsuredEcpmValue();
                    }
                    String bid = response.getAdInfo().getBidRequestId();
                    // The report uses the ad's bid id for both id arguments, along with its eCPM
                    // and insured value; its price, win flag and the report are then passed to
                    // showWithParams before the ad is skipped.
                    AdReportBean bean = BiddingManager.buildBidReport(response.getAdInfo().getEcpm(), bid, response.getAdInfo().getInsuredEcpmValue(), bid,
                            response.getAdInfo().isInsured(), response.getTitle(), AdUtils.getAppName(response), AdUtils.getAppPackageName(response));
                    response.showWithParams(bean.price, 0, bean.winAd, bean);
                    continue;
                } else {
                    // 广告限高 如果返回的广告的竞价价格大于配置的限高价格，直接丢弃，不进池子了
                    if (adInfo.getAdSlot().adContentItem.isEcpmAbove(adInfo.getEcpm())) {
                        YYLog.logD("YYMainFloatingManager", "广告限高，不进池子，直接丢弃, 配置限高价格: " + adInfo.getAdSlot().adContentItem.config.biddingUpper + " 代码位: " + adInfo.getAdSlot().adContentItem.config.placeId + " 广告竞价价格: " + adInfo.getEcpm());
                        continue;
                    }
                }
            }
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                for (NativeAd2 adController : responses) {
                    AdRequest adSlot = adController.getAdInfo().getAdSlot();
                    YYLog.logD("YYMainFloatingManager", "广告进入到池子 cp: " + adSlot.adContentItem.config.cp + " 配置代码位: " + adController.getAdInfo().getCodeId()
                            + " 实际请求代码位: " + adController.getAdInfo().getAdSource()
                            + " 阶数: " + adSlot.adContentItem.config.status + " 阶数: " + adSlot.adContentItem.config.status + " 是否是Bidding竞价:" + adSlot.adContentItem.isShortValidity());
                }
            }
            // The add holds the pendingAds lock because dispatchBestAd can read and edit the pool
            // from the background dispatcher.
            synchronized (pendingAds) {
                pendingAds.add(response);
            }
        }
    }

    /**
     * 配置加载完成回调
     */
    @Override
    public void onConfigLoaded(final Context context, boolean init) {
        super.onConfigLoaded(context, init);
        // Loaders whose tab no longer exists in the new config are evicted before the first
        // remaining loader is told that loading finished.
        evictExpiredEntry();
        // This passes false, while the error and dispatch paths pass true.
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onLoadFinish();
    }

    @Override
    public void onStart(final Context context, AdRequestParams slot) {
        // A null slot returns before the base onStart runs, so nothing is requested.
        if (slot == null) {
            return;
        }
        super.onStart(context, slot);
        List<AdContentItem> items = getAds(siteId);
        List<AdRequest> requests = new ArrayList<>();
        for (AdContentItem item : items) {
            // A type of 0 is treated as 63: an item with type 0 is requested as 63, and an item
            // with type 69 is skipped.
            int adType = item.config.adType == 0 ? 63 : item.config.adType;
            if (adType != 63) {
                continue;//当前不支持的adapter直接忽略
            }
            // Every request is built at 160 by 160 with no extra argument, and its signature is
            // registered through addRequestId.
            AdRequest adRequest = buildRequest(item, slot, adType, 160, 160, null)
                    .build();
            addRequestId(adRequest.signature);
            requests.add(adRequest);
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("YYMainFloatingManager", "开始请求广告 cp: " + item.config.cp
                        + " placeId: " + item.config.placeId
                        + " 数量: " + item.config.reqCount
                        + " 阶数: " + item.config.status
                        + " 位置: " + item.config.siteId
                        + " 请求数量：" + item.config.reqCount);
            }
        }

        // Requests are sent only after the loop has registered every signature.
        for (AdRequest adRequest : requests) {
            requestVideoAd(adRequest);
        }
    }

    /**
     * 当前层请求结束后调用，判断是否需要开始加载下一阶
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        //当前请求阶没有返回广告，直接请求下一阶
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if(AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("YYMainFloatingManager", "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            onStart(context, currentHolder.slot);
        } else {
            if(AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("YYMainFloatingManager", "当前层请求结束，匹配广告: ");
            }
            dispatchBestAd();
            if (!isLoadersEmpty()) {
                loadAd(context);
            }
        }
    }

    /**
     * 匹配价格最高的广告位置
     */
    private void dispatchBestAd() {
        //匹配价格最高的广告
        cancelTimer();
        // The timer is cancelled first so that a direct call and the timed call do not both
        // dispatch; a missing loader or a preloading loader receives nothing.
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null || entry.getValue().preLoadAd) {
            return;
        }
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            String[] tabs = {"书架", "书城", "福利", "排行", "我的"};
            // Debug-only mapping from loader key to tab index: key 92 gives (92 - 72) / 10 - 1 =
            // 1, keys up to 91 clamp to 0, and keys from 132 up clamp to the last index, 4.
            int position = (entry.getKey() - 72) / 10 - 1;
            if (position <= 0) {
                position = 0;
            }
            if (position >= tabs.length) {
                position = tabs.length - 1;
            }
            String message = "开始执行匹配广告，位置: " + tabs[position];
        }
        //广告需要展现的位置不可见时不匹配广告
        if (entry.getValue() != null) {
            // If the target listener says it is not ready, nothing is matched and the pool is left
            // as is for a later dispatch.
            if (!entry.getValue().listener.isAdReady()) {
                if(AdManager.getInstance().getConfigManager().isDebug()) {
                    String[] tabs = {"书架", "书城", "福利", "排行", "我的"};
                    int tabIndex = (entry.getKey() - 72) / 10 - 1;
                    if (tabIndex <= 0) {
                        tabIndex = 0;
                    }
                    if (tabIndex >= tabs.length) {
                        tabIndex = tabs.length - 1;
                    }
                    String message = "广告需要展现的位置不可见，不执行匹配广告，位置: " + tabs[tabIndex];
                }
                return;
            }
        }
        // Logging, filtering, best-ad selection and reinsertion through insertAd all run under one
        // pool lock, so loaded ads cannot be added in between.
        synchronized (pendingAds) {
            logCachedAds();
            filterAds(pendingAds);
            NativeAd2 response = selectBestAd(pendingAds);
            insertAd(pendingAds,response);
        }
        if (pendingAds.size() <= 0) {
            // An empty pool sends error 20005 only when no loaders remain; otherwise nothing is
            // sent.
            if (isLoadersEmpty() && entry.getValue() != null) {
                entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
        } else {
            synchronized (pendingAds) {
                // After filtering again, the first pooled ad that has an icon is chosen, and when
                // its icon is empty its first image URL is used instead; ads with neither are
                // passed over and stay in the pool.
                filterAds(pendingAds);
                NativeAd2 bestAd = null;
                for (NativeAd2 nativeAd2 : pendingAds) {
                    String icon = nativeAd2.getIconUrl();
                    if (TextUtils.isEmpty(icon) && nativeAd2.getImageUrls() != null && nativeAd2.getImageUrls().size() > 0) {
                        icon = (String) nativeAd2.getImageUrls().get(0);
                    }
                    if (!TextUtils.isEmpty(icon)) {
                        bestAd = nativeAd2;
                        break;
                    }
                }
                if (bestAd != null) {
                    // removeResponse locks pendingAds again, which is fine because Java monitors
                    // are reentrant for the thread already holding the lock.
                    removeResponse(bestAd);
                }
                if (bestAd != null) {
                    if(AdManager.getInstance().getConfigManager().isDebug()) {
                        YYLog.logD("YYMainFloatingManager", "使用广告 cp: " + bestAd.getAdInfo().getBidRequestId() + " 是否是竞价广告: " + bestAd.getAdInfo().isInsured() + " 广告Bidding价格: " + bestAd.getAdInfo().getEcpm() + " 广告保价: " + bestAd.getAdInfo().getInsuredEcpmValue()
                                + " 配置代码位: " + bestAd.getAdInfo().getCodeId()
                                + " 实际请求代码位: " + bestAd.getAdInfo().getAdSource()
                                + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(bestAd.getAdInfo().getCreateTime())));
                    }
                }
                List<NativeAd2> responseList = new ArrayList<>();
                if (bestAd != null) {
                    // The chosen ad is tagged with scene 901, layout 301 and use site 72, then
                    // delivered as a one-element list; if no ad had an image, the listener gets no
                    // callback.
                    bestAd.setScene(901);
                    bestAd.setLayout(301);
                    bestAd.getAdInfo().getExtra().useSiteId = 72;
                    responseList.add(bestAd);
                    entry.getValue().listener.onAdsLoaded(responseList);
                }
            }
        }
    }

    /**
     * 调试模式下整理缓存池中的广告信息
     */
    private void logCachedAds() {
        // Runs only in debug mode, and it is called while dispatchBestAd holds the pendingAds
        // lock, so the loop sees a stable pool.
        if (!AdManager.getInstance().getConfigManager().isDebug()) {
            return;
        }
        for (NativeAd2 response : pendingAds) {
            AdInfo adInfo = response.getAdInfo();
            AdContentItem adRequest = adInfo.getAdSlot().adContentItem;
            String message = "缓存池广告: " + adInfo.getBidRequestId()
                    + " 类型: " + adInfo.getAdStyle()
                    + " 配置代码位: " + adInfo.getCodeId()
                    + " 实际请求代码位: " + adInfo.getAdSource()
                    + " 阶数: " + adRequest.config.status
                    + " 广告竞价价格: " + adInfo.getEcpm()
                    + " 广告价格权重: " + adInfo.getPrice()
                    + " 广告排序价格: " + adInfo.getSortEcpm()
                    + " 广告保价: " + adInfo.getInsuredEcpmValue()
                    + " 广告尺寸: " + (response.isVertical() ? "竖版" : "横版")
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
    }

    /**
     * 释放请求器
     */
    @Override
    public void release() {
        // The delayed dispatch is cancelled after base release so it cannot run against a released
        // manager.
        super.release();
        cancelTimer();
    }

    /**
     * 取消任务
     */
    public void cancelTimer() {
        // The handle is nulled after cancel, so repeated calls from loadAd, dispatchBestAd and
        // release do nothing extra.
        if (scheduledTask != null) {
            scheduledTask.cancel();
            scheduledTask = null;
        }
    }

    /**
     * 移除配置中已不存在的tab对应的请求
     */
    public void evictExpiredEntry() {
        // Every loader entry is examined. Its tab index is (key - 72) / 10, so key 92
        // gives tab 2, and the entry is removed when the config lacks that tab.
        if (loaders.size() <= 0) {
            return;
        }
        // Entries are removed through the iterator while the loaders lock is held; if
        // contentConfig is null, no entry is removed.
        synchronized (loaders) {
            Iterator<Map.Entry<Integer, AdSlotRequest<NativeAd2>>> iterator = loaders.entrySet().iterator();
            while (iterator.hasNext()) {
                //移除不存在的tab
                int tabIndex = (iterator.next().getKey() - 72) / 10;
                if (contentConfig != null && !contentConfig.containsTab(tabIndex)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 移除缓存池中的单个广告
     *
     * @param response 要移除的广告
     */
    private void removeResponse(NativeAd2 response) {
        // A null ad is ignored; otherwise it is removed under the pool lock.
        if (response == null) {
            return;
        }
        synchronized (pendingAds) {
            pendingAds.remove(response);
        }
    }
}
