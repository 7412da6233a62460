/*
 * Keeps a pool of native ad responses for a screen placement. onStart builds one single-count,
 * priority-0 request for each configured item whose type is not excluded, then sends type-10
 * requests through requestTemplateAd and all others through requestVideoAd. onAdsLoaded adds
 * unfiltered responses to pendingAds. stopLoading either runs onStart again or calls deliverNext,
 * which picks a layout by response class and hands one ad to the first waiting loader.
 * onConfigLoaded tells the first loader that loading finished, and errors go to the first loader's
 * listener.
 */
package ad.cache.insert;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tc.t2.t0.report.AdTypeNames;
import app.ads.config.AdConfig;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.filter.AdFilter;
import app.ad.manager.AdManager;

public class PageScreenManager extends AbsPoolManager<NativeAdResponse> {

    public final String tag = "YYPageScreenManager";

    public PageScreenManager() {

    }

    @Override
    public int getSlotType() {
        // Returns the number of pooled ads, not a fixed type, so the value changes as the pool
        // changes.
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }


    @Override
    public int getRequestLimit(int priority) {
        // Ignores priority and returns the current pool size, which is 0 for an empty pool.
        return pendingAds.size();
    }



    @Override
    public void onAdFailed(int code, String message, AdRequest request) {
        // Only logs, and only in debug mode, so pendingAds is not touched on failure.
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(tag,  "广告返回错误" + " cp: " + request.adContentItem.config.cp
                    +" 错误码: "+code+" 错误信息: "+message + " placeId: " + request.adContentItem.config.placeId
                    + " 阶数: " + request.adContentItem.config.status
                    + " 阶数: " + request.adContentItem.config.status
                    + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity());
        }
    }

    @Override
    public void onError2(int code, String error) {
        super.onError2(code, error);
        // After the base handling, the error goes to the listener of the loader from
        // getFirstLoader(true); with no loader it goes no further.
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> nextStage = getFirstLoader(true);
        if (nextStage == null) {
            return;
        }
        AdSlotRequest<NativeAdResponse> onLoadAdRequest = nextStage.getValue();
        onLoadAdRequest.listener.onLoadError(code, error);
    }

    @Override
    public void onAdsLoaded(final List<NativeAdResponse> ad) {
        for (NativeAdResponse nativeAdResponse : ad) {
            // Filtered responses are skipped before logging and are never pooled.
            if (AdFilter.isFiltered(nativeAdResponse))
                continue;
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                AdRequest request = nativeAdResponse.getAdInfo().getAdSlot();
                YYLog.logD(tag,  "广告返回成功" + " cp: " + request.adContentItem.config.cp
                        + " 配置代码位: " + nativeAdResponse.getAdInfo().getCodeId()
                        + " 实际请求代码位: " + nativeAdResponse.getAdInfo().getAdSource()
                        + " 阶数: " + request.adContentItem.config.status
                        + " 阶数: " + request.adContentItem.config.status
                        + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity());
            }
            // Pooling only; delivery waits for stopLoading.
            pendingAds.add(nativeAdResponse);
        }
    }

    @Override
    public void onConfigLoaded(Context context, boolean isLocal) {
        super.onConfigLoaded(context, isLocal);
        // Uses getFirstLoader(false), unlike the delivery and error paths, and calls onLoadFinish
        // when a loader is found.
        Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> firstLoader = getFirstLoader(false);
        if (firstLoader == null) {
            return;
        }
        firstLoader.getValue().listener.onLoadFinish();
    }

    // 为当前阶的每个广告配置构建请求，跳过不支持的广告类型，再按类型分别发起请求
    @Override
    public void onStart(Context context, AdRequestParams slot) {
        // Items come from the inherited siteId. An empty list or a null slot returns before
        // super.onStart.
        List<AdContentItem> ads = getAds(siteId);
        if (ads.size() <= 0 || slot == null) {
            return;
        }
        super.onStart(context, slot);
        List<AdRequest> buildRequests = new ArrayList<>();
        for (AdContentItem ad : ads) {
            AdConfig content = ad.config;
            // 未配置广告类型时按 63 处理
            int adType = content.adType == 0 ? 63 : content.adType;
            // Types 11 to 16 and 69 get no request. Type 10 is not excluded here and is sent as a
            // template request below. An unset type was already mapped to 63.
            if (adType != 11
                    && adType != 12
                    && adType != 13
                    && adType != 14
                    && adType != 15
                    && adType != 16
                    && adType != 69
            ) {
                // Each request uses the fixed sizes 690 and 338, priority 0 and count 1. The extra
                // ad object comes from the SequentialStrategy adapter only when the adapter is
                // that strategy and cp equals the fixed string; otherwise null is passed.
                AdRequest realRequest = buildRequest(ad, slot, adType, 690, 338,
                        (!(adapter instanceof SequentialStrategy)) || (!"toutiao".equals(content.cp)) ? null :
                                ((SequentialStrategy) adapter).createAd(ad.config))
                        .setPriority(0).setCount(1).build();
                // Every signature is registered before any request is sent.
                addRequestId(realRequest.signature);
                buildRequests.add(realRequest);
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    YYLog.logE(tag,  " 开始请求广告" + " cp: " + ad.config.cp + " placeId: " + ad.config.placeId + " 数量: " + ad.config.reqCount
                            + " 阶数: " + ad.config.status
                            + " 位置: " + ad.config.siteId
                            + " 请求数量：" + ad.config.reqCount
                            + " 广告类型："+ AdTypeNames.getTypeName(ad.config.adType));
                }
            }
        }
        for (AdRequest adRequest : buildRequests) {
            // Dispatch uses requestAdType, built from the mapped adType. A configured type of 10
            // goes to requestTemplateAd; every other type, including 63, goes to requestVideoAd.
            if (adRequest.requestAdType == 10) {
                requestTemplateAd(adRequest);
            } else {
                requestVideoAd(adRequest);
            }
        }

    }


    @Override
    public void stopLoading() {
        super.stopLoading();
        // With an empty pool and an adapter that is not ready, onStart runs again with
        // currentHolder's slot instead of delivering.
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            onStart(context, currentHolder.slot);
            return;
        }
        deliverNext();
    }

    private synchronized void deliverNext() {
        final Map.Entry<Integer, AdSlotRequest<NativeAdResponse>> nextStage = getFirstLoader(true);
        if (nextStage == null) {
            return;
        }
        // A preloading loader is skipped, and the pool stays as it is.
        if (nextStage.getValue().preLoadAd) {
            return;
        }
        // The pool is filtered, the best ad is picked and passed to insertAd, and then index 0 is
        // delivered.
        filterAds(pendingAds);
        NativeAdResponse bestAd = selectBestAd(pendingAds);
        insertAd(pendingAds, bestAd);
        if (pendingAds.size() <= 0) {
            // An empty pool reports error 20005 only when isLoadersEmpty() holds; otherwise the
            // call just returns.
            if (isLoadersEmpty() && nextStage.getValue() != null) {
                nextStage.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
            return;
        }
        NativeAdResponse sdkAd = pendingAds.get(0);
        // ExpressAd gets layout 408, full-screen AdInfoData gets 407, and every other case gets
        // 402, so each delivered ad has a layout set.
        if (sdkAd instanceof ExpressAd) {
            sdkAd.setLayout(408);
        } else if (sdkAd instanceof AdInfoData) {
            if (((AdInfoData) sdkAd).isFullScreen()) {
                sdkAd.setLayout(407);
            } else {
                sdkAd.setLayout(402);
            }
        } else {
            sdkAd.setLayout(402);
        }
        // The ad leaves the pool before the listener runs, so the pool no longer holds it during
        // the callback.
        removeResponse(sdkAd);
        final List<NativeAdResponse> result = new ArrayList<>();
        // The loader's map key becomes useSiteId on the delivered ad.
        sdkAd.getAdInfo().getExtra().useSiteId = nextStage.getKey();
        result.add(sdkAd);
        nextStage.getValue().listener.onAdsLoaded(result);
    }

    private void removeResponse(NativeAdResponse ad) {
        // A null ad is ignored. List.remove drops only the first equal element.
        if (ad == null) {
            return;
        }
        pendingAds.remove(ad);
    }

    @Override
    public void release() {
        // resetState runs after the base release.
        super.release();
        resetState();
    }
}
