/*
 * Pools insert-screen ads: onStart turns each configured item of type 13 into a request and sends
 * them all, onAdsLoaded collects every result into pendingAds, and stopLoading either hands one
 * pooled ad to the first waiting loader or calls onStart again to request the next tier.
 * pendingAds is the state these methods share. dispatchFromPool filters, selects and reinserts ads
 * before taking the entry at index 0, and it removes that entry so the same controller is not
 * handed out twice. stopLoading reads currentHolder, so it needs an earlier onStart to have set
 * it.
 */
package ad.insert.screen;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.config.AdConfig;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ad.insert.InsertAdController;
import app.ad.manager.AdManager;

public class InsertInfoChecker extends AbsPoolManager<InsertAdController> {

    public static final String logTag = "CheckInsertInfo";

    @Override
    public int getSlotType() {
        // Returns the number of ads currently in pendingAds, so the value changes as ads arrive
        // and are handed out.
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(logTag, "startLoadAd siteCfgId: " + contentConfig.config.siteCfgId);
        }
    }

    @Override
    public int getRequestLimit(int siteId) {
        // Same pool size as getSlotType; siteId does not affect the result.
        return pendingAds.size();
    }

    @Override
    public void onAdFailed(int code, String msg, AdRequest request) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugMessage = "插屏广告返回错误 cp: " + request.adContentItem.config.cp + " 错误码: " + code
                    + " 错误信息: " + msg
                    + " 是否是激励视频: " + (request.requestAdType == 11)
                    + " 是否是插屏广告: " + (request.requestAdType == 13)
                    + " placeId: " + request.adContentItem.config.placeId
                    + " 阶数: " + request.adContentItem.config.status
                    + " 阶数: " + request.adContentItem.config.status
                    + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity();
        }
    }

    @Override
    public void onAdsLoaded(List<InsertAdController> ads) {
        // Appends every loaded ad without checks; filtering happens later in dispatchFromPool.
        pendingAds.addAll(ads);
    }

    @Override
    public void onStart(Context context, AdRequestParams slot) {
        List<AdContentItem> adCfgs = getAds(siteId);
        // Requests go out only when the config list is non-empty and slot is non-null; otherwise
        // this call does nothing.
        if (!adCfgs.isEmpty() && slot != null) {
            super.onStart(context, slot);
            List<AdRequest> tmpReqs = new ArrayList<>();
            for (AdContentItem itm : adCfgs) {
                AdConfig cfg = itm.config;

                // An unset ad type is treated as an insert-screen ad (13)
                int adType = cfg.adType;
                if (adType == 0) {
                    adType = 13;
                }

                // Every request built here asks for a fixed 690x338 size.
                int width = 690;
                int height = 338;

                // Only type 13 builds a request; any other nonzero adType matches no case, so that
                // item is skipped.
                switch (adType) {
                    case 13: {

                        AdRequest.AdRequestBuilder builder = buildRequest(itm, slot, adType, width, height, null);

                        // Each request uses index 0 and mode 1, and its signature is registered
                        // with addRequestId before the request is sent.
                        AdRequest request = builder.setRequestIndex(0).setRequestMode(1).build();
                        addRequestId(request.signature);
                        tmpReqs.add(request);
                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            YYLog.logD(logTag, " 缓存池开始请求广告 cp: " + itm.config.cp
                                    + " placeId: " + itm.config.placeId
                                    + " 数量: " + itm.config.reqCount
                                    + " 阶数: " + itm.config.status
                                    + " 位置: " + itm.config.position
                                    + " 请求数量：" + itm.config.reqCount);
                        }
                        break;
                    }
                }
            }

            // Requests are collected first and sent after the loop, so all signatures are
            // registered before any request is issued.
            for (AdRequest r : tmpReqs) {
                requestRewardAd(r);
            }
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // A non-empty pool or a ready adapter leads to delivery; otherwise onStart runs again with
        // the current slot, which needs currentHolder to be non-null.
        if (pendingAds.size() > 0 || isAdapterReady()) {
            dispatchFromPool();
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(logTag, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }

            onStart(context, currentHolder.slot);
        }
    }

    private synchronized void dispatchFromPool() {
        // Only the first loader from getFirstLoader(true) is served per call; with no loader, the
        // pool is left untouched.
        Map.Entry<Integer, AdSlotRequest<InsertAdController>> task = getFirstLoader(true);
        if (task == null)
            return;
        // A loader flagged preLoadAd gets nothing here, and the pooled ads stay as they are.
        if (task.getValue().preLoadAd)
            return;
        filterAds(pendingAds);
        InsertAdController best = selectBestAd(pendingAds);
        insertAd(pendingAds, best);

        // If no ad survives filtering, error 20005 reaches the first loader only when
        // isLoadersEmpty() is true; either way the method returns.
        if (pendingAds.size() <= 0) {
            if (isLoadersEmpty()) {
                if (task.getValue() != null)
                    task.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
            return;
        }

        InsertAdController ad = pendingAds.get(0);

        // The chosen ad leaves the pool before it is handed out, so a later dispatch cannot
        // deliver the same controller again.
        removeResponse(ad);

        List<InsertAdController> lst = new ArrayList<>();
        int loaderId = task.getKey();
        // Tags the ad with the loader's map key so the listener's result can be matched to that
        // loader.
        ad.getAdInfo().getExtra().loaderId = loaderId;
        lst.add(ad);
        task.getValue().listener.onAdsLoaded(lst);
    }

    private void removeResponse(InsertAdController response) {
        if (response == null)
            return;
        pendingAds.remove(response);
    }

    @Override
    public void release() {
        super.release();
    }
}
