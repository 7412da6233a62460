/*
 * Keeps a pool of ActivityAware ads for a floating slot and delivers one to the listener of the
 * first loader. onStart requests express ads only for ad type 69, where an unset type of 0 counts
 * as 69. onAdsLoaded pools every returned ad as it comes. When a tier ends, stopLoading either
 * restarts onStart if nothing came back or calls dispatchPersonAd. Dispatch filters the pool and
 * reinserts the best ad, then hands the first pooled ad to the listener with scene 900 and the
 * loader's key as its use site. No delayed dispatch task exists here.
 */
package app.ad.floating.manager;

import android.content.Context;

import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.constant.AdErrorMessages;
import app.ad.loader.AdSlotRequest;
import app.ad.manager.AdManager;
import ad.slot.AdRequest;
import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.activity.ActivityAware;
import ad.pool.cache.AbsPoolManager;

/**
 * 个人页浮层广告管理类
 */
public class PersonFloatingManager extends AbsPoolManager<ActivityAware> {
    /**
     * 当前的tag
     */
    public final String tag = "YYPersonFloatingManager";
    /**
     * 缓存池中的广告数量
     */
    @Override
    public int getSlotType() {
        // The slot type reported here is the current pool size, the same value getRequestLimit
        // returns.
        return pendingAds.size();
    }

    /**
     * 请求器开始加载流程
     *
     * @param context 上下文
     */
    @Override
    public void loadAd(final Context context) {
        // This only delegates to the base class, and no timed dispatch is scheduled.
        super.loadAd(context);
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
            YYLog.logD("YYPersonFloatingManager", "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message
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
        Map.Entry<Integer, AdSlotRequest<ActivityAware>> entry = getFirstLoader(true);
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
    public void onAdsLoaded(List<ActivityAware> responses) {
        // Every returned ad is pooled with no insured-price or upper-cap check.
        pendingAds.addAll(responses);
    }

    /**
     * 配置加载完成回调
     */
    @Override
    public void onConfigLoaded(final Context context, boolean init) {
        super.onConfigLoaded(context, init);
        // Once base config handling is done, the first loader found with false is told that
        // loading finished, and no loaders are evicted.
        Map.Entry<Integer, AdSlotRequest<ActivityAware>> entry = getFirstLoader(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onLoadFinish();
    }

    @Override
    public void onStart(final Context context, AdRequestParams slot) {
        if (slot == null) {
            return;
        }
        super.onStart(context, slot);
        List<AdContentItem> items = getAds(siteId);
        List<AdRequest> requests = new ArrayList<>();
        for (AdContentItem item : items) {
            // A type of 0 is treated as 69: type 0 is requested as 69, and type 63 is skipped.
            int adType = item.config.adType == 0 ? 69 : item.config.adType;
            if (adType != 69) {
                continue;//当前不支持的adapter直接忽略
            }
            // Every request is built at 160 by 160 with no extra argument, and its signature is
            // registered through addRequestId.
            AdRequest adRequest = buildRequest(item, slot, adType, 160, 160, null)
                    .build();
            addRequestId(adRequest.signature);
            requests.add(adRequest);
            if(AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("YYPersonFloatingManager", "开始请求广告 cp: " + item.config.cp
                        + " placeId: " + item.config.placeId
                        + " 数量: " + item.config.reqCount
                        + " 阶数: " + item.config.status
                        + " 位置: " + item.config.siteId
                        + " 请求数量：" + item.config.reqCount);
            }
        }

        // Requests go out as express ads, and only after every signature has been registered.
        for (AdRequest adRequest : requests) {
            requestExpressAd(adRequest);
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
                YYLog.logE("YYPersonFloatingManager", "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            onStart(context, currentHolder.slot);
        } else {
            if(AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("YYPersonFloatingManager", "当前层请求结束，匹配广告: ");
            }
            dispatchPersonAd();
        }
    }

    /**
     * 匹配价格最高的广告位置
     */
    private void dispatchPersonAd() {
        //匹配价格最高的广告
        Map.Entry<Integer, AdSlotRequest<ActivityAware>> entry = getFirstLoader(true);
        // A missing loader or a preloading loader receives nothing.
        if (entry == null || entry.getValue().preLoadAd) {
            return;
        }
        // The pool is filtered and the best ad reinserted before the emptiness check below.
        filterAds(pendingAds);
        ActivityAware response = selectBestAd(pendingAds);
        insertAd(pendingAds,response);
        if (pendingAds.size() <= 0) {
            // An empty pool sends error 20005 only when no loaders remain; otherwise nothing is
            // sent.
            if (isLoadersEmpty() && entry.getValue() != null) {
                entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
        } else {
            synchronized (pendingAds) {
                filterAds(pendingAds);
                // After a second filter, the ad at index 0 is used as the best ad, with no icon or
                // image requirement.
                ActivityAware bestAd = pendingAds.get(0);
                // removeResponse locks pendingAds again, which works because Java monitors are
                // reentrant.
                removeResponse(bestAd);
                if(AdManager.getInstance().getConfigManager().isDebug()) {
                    YYLog.logD("YYPersonFloatingManager", "使用广告 cp: " + bestAd.getAdInfo().getBidRequestId() + " 是否是竞价广告: " + bestAd.getAdInfo().isInsured() + " 广告Bidding价格: " + bestAd.getAdInfo().getEcpm() + " 广告保价: " + bestAd.getAdInfo().getInsuredPrice()
                            + " 配置代码位: " + bestAd.getAdInfo().getConfigPosId()
                            + " 实际请求代码位: " + bestAd.getAdInfo().getAdSource()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(bestAd.getAdInfo().getTimestamp())));
                }
                List<ActivityAware> responseList = new ArrayList<>();
                bestAd.setScene(900);
                // The use site is the loader's own key, for example 92 for key 92, and the scene
                // is set to 900.
                bestAd.getAdInfo().getExtra().useSiteId = entry.getKey();
                responseList.add(bestAd);
                entry.getValue().listener.onAdsLoaded(responseList);
            }
        }
    }

    /**
     * 释放请求器
     */
    @Override
    public void release() {
        super.release();
    }

    /**
     * 移除缓存池中的单个广告
     *
     * @param response 要移除的广告
     */
    private void removeResponse(ActivityAware response) {
        // A null ad is ignored; otherwise it is removed under the pool lock.
        if (response == null) {
            return;
        }
        synchronized (pendingAds) {
            pendingAds.remove(response);
        }
    }
}
