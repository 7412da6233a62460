/*
 * Pools insert-screen ads within a time window: loadAd starts a countdown of getRequestTimeLimit
 * milliseconds, onStart sends one request per configured item of type 13, and onAdsLoaded adds
 * results to pendingAds once bidding ads pass a price floor and ceiling. When the countdown ends,
 * onCountdownEnd marks the strategy finished and calls stopLoading. deliverBestAd then gives one
 * ad to the first loader and destroys the rest, or retries onStart or reports error 20005 when the
 * pool is empty. pendingAds and currentHolder are shared across these steps, so onStart must run
 * before the timer fires for the retry path to find a slot.
 */
package ad.insert.screen;

import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.bidding.AdReportBean;
import app.ad.bidding.BiddingManager;
import app.ads.config.AdConfig;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;

public class InsertScreenManager extends AbsPoolManager<AdController> {

    public static final String logTag = "YYInsertScreenManager";

    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            // Converts the millisecond limit to whole seconds, e.g. 5000 gives 5.
            String debugMessage = (getRequestTimeLimit() / 1000) + "秒计时开始 -----";
        }
        // Stop waiting for further ads once the request time limit has passed
        YYHandler.getInstance().weakHandler.postDelayed(() -> {
            onCountdownEnd();
        }, getRequestTimeLimit());
    }

    @Override
    public int getRequestTimeLimit() {
        // Uses the base limit until onStart has set currentHolder; after that, the slot's
        // reqTimeLimit in milliseconds is the delay passed to postDelayed.
        if (currentHolder == null)
            return super.getRequestTimeLimit();
        return currentHolder.slot.reqTimeLimit;
    }

    @Override
    public int getRequestLimit(int siteId) {
        return pendingAds.size();
    }

    @Override
    public void onAdFailed(int code, String msg, AdRequest request) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugMessage = "插屏广告返回错误 cp: " + request.adContentItem.config.cp + " 错误码: " + code
                    + " 错误信息: " + msg
                    + " placeId: " + request.adContentItem.config.placeId
                    + " 阶数: " + request.adContentItem.config.status
                    + " 阶数: " + request.adContentItem.config.status
                    + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity();
        }
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugMessage = "拉取广告配置失败--- " + msg;
        }

        // A config failure is passed on only to the first loader from getFirstLoader(true), and
        // only when one exists.
        Map.Entry<Integer, AdSlotRequest<AdController>> task = getFirstLoader(true);
        if (task != null) {
            task.getValue().listener.onLoadError(code, msg);
        }
    }

    @Override
    public void onAdsLoaded(List<AdController> ads) {
        for (AdController ad : ads) {
            // Only short-validity (bidding) ads go through isEcpmAcceptable; all others enter the
            // pool whatever their price.
            if (ad.getAdInfo().getAdSlot().adContentItem.isShortValidity() && !isEcpmAcceptable(ad))
                continue;

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String debugMessage = "addAd 添加广告到共用列表 cp: " + ad.getAdInfo().getCp()
                        + " 配置代码位: " + ad.getAdInfo().getCodeId()
                        + " 实际请求代码位: " + ad.getAdInfo().getAdSource()
                        + " 阶数: " + ad.getAdInfo().getAdSlot().adContentItem.config.status
                        + " 广告实际价格:" + ad.getAdInfo().getEcpm() + " 广告保价:" + ad.getAdInfo().getInsuredEcpmValue();
            }

            pendingAds.add(ad);
        }
    }


    @Override
    public void onConfigLoaded(Context context, boolean versionChanged) {
        super.onConfigLoaded(context, versionChanged);
        AdManager.getInstance().getConfigManager().isDebug();
    }

    @Override
    public void onStart(Context context, AdRequestParams slot) {
        List<AdContentItem> adCfgs = getAds(siteId);
        if (!adCfgs.isEmpty() && slot != null) {
            // When the first item isPriorityBelowTen, a second getAds(siteId) result is appended,
            // so more requests go out in this round; the null check covers only that second
            // result.
            if (adCfgs.get(0).isPriorityBelowTen()) {
                List<AdContentItem> tierCfgs = getAds(siteId);
                if (tierCfgs != null)
                    adCfgs.addAll(tierCfgs);
            }
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String debugMessage = "loadTierAd: 并发请求数量：" + adCfgs.size();
            }
            super.onStart(context, slot);
            List<AdRequest> tmpReqs = new ArrayList<>();
            for (AdContentItem itm : adCfgs) {
                AdConfig cfg = itm.config;

                // An unset ad type is treated as an insert-screen ad (13)
                int adType = cfg.adType;
                if (adType == 0) {
                    adType = 13;
                }

                int width = 690;
                int height = 338;

                // True only for a SequentialStrategy adapter together with cp "toutiao"; in that
                // case the strategy's createAd result goes to buildRequest, and otherwise null is
                // passed.
                boolean showCtr = (adapter instanceof SequentialStrategy) && "toutiao".equals(itm.config.cp);

                switch (adType) {
                    case 13: {

                        AdRequest.AdRequestBuilder builder = buildRequest(itm, slot, adType, width, height,
                                showCtr ? ((SequentialStrategy) adapter).createAd(itm.config) : null);

                        // Requests here set index 0 and no request mode, while InsertInfoChecker
                        // also sets mode 1.
                        AdRequest request = builder.setRequestIndex(0).build();
                        addRequestId(request.signature);
                        tmpReqs.add(request);
                        if (AdManager.getInstance().getConfigManager().isDebug()) {
                            String debugMessage = (itm.isShortValidity() ? "loadBidding ad " : "loading ad ")
                                    + " 缓存池开始请求广告 cp: " + itm.config.cp
                                    + " placeId: " + itm.config.placeId
                                    + " 数量: " + itm.config.reqCount
                                    + " 阶数: " + itm.config.status
                                    + " 位置: " + itm.config.position
                                    + " 请求数量：" + itm.config.reqCount;
                        }
                        break;
                    }
                }
            }

            // All signatures are registered in the loop above before the first request is sent.
            for (AdRequest r : tmpReqs) {
                requestRewardAd(r);
            }
        }
    }

    @Override
    public void stopLoading() {

        super.stopLoading();

        // Any exception from delivery is caught and printed, so stopLoading returns normally once
        // super.stopLoading has run.
        try {
            deliverBestAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void deliverBestAd() {
        // With no loader waiting, the pool is kept untouched for a later call.
        if (isLoadersEmpty()) return;

        // getSlotType returns pendingAds.size(), so this branch handles an empty pool: if the
        // adapter is not ready, the tier is requested again; if it is, the first loader gets error
        // 20005.
        if (getSlotType() <= 0) {
            if (!isAdapterReady()) {
                onStart(context, currentHolder.slot);
            } else {
                Map.Entry<Integer, AdSlotRequest<AdController>> task = getFirstLoader(true);
                if (task != null) {
                    task.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
                }
            }

            return;
        }

        // The entry at index 0 after filterAds is taken as best. If filterAds empties the list,
        // the first loader gets 20005 NO_AD.
        filterAds(pendingAds);
        if (pendingAds.isEmpty()) {
            Map.Entry<Integer, AdSlotRequest<AdController>> emptyTask = getFirstLoader(true);
            if (emptyTask != null) {
                emptyTask.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
            }
            return;
        }
        AdController best = pendingAds.get(0);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugMessage = "获取最优广告 cp: " + best.getAdInfo().getCp()
                    + " 配置代码位: " + best.getAdInfo().getCodeId()
                    + " 实际请求代码位: " + best.getAdInfo().getAdSource()
                    + " 阶数: " + best.getAdInfo().getAdSlot().adContentItem.config.status
                    + " 阶数: " + best.getAdInfo().getAdSlot().adContentItem.config.status
                    + " 是否是Bidding竞价:" + best.getAdInfo().isBidding()
                    + " 广告实际价格:" + best.getAdInfo().getEcpm()
                    + " 广告保价:" + best.getAdInfo().getInsuredEcpmValue();
        }
        Map.Entry<Integer, AdSlotRequest<AdController>> task = getFirstLoader(true);
        // With no loader, the method returns before the destroy loop, so the filtered ads stay in
        // pendingAds.
        if (task == null) return;
        List<AdController> retries = new ArrayList<>();
        int loaderId = task.getKey();
        best.getAdInfo().getExtra().loaderId = loaderId;
        retries.add(best);

        task.getValue().listener.onAdsLoaded(retries);

        // Every ad other than best is destroyed and the list is cleared, so one delivery uses up
        // the whole pool and only best lives on with the listener.
        for (AdController controller : pendingAds) {
            if (controller == best)
                continue;

            destroyAd(controller);
        }

        pendingAds.clear();
    }

    private boolean isEcpmAcceptable(AdController adapter) {

        // An ad priced below its insured value is rejected. Its bid report is first passed to
        // showWithParams with report.price and report.winAd. Example: ecpm 80 against an insured
        // value of 100 is rejected here, while 120 goes on to the upper-limit check.
        if (adapter.getAdInfo().getEcpm() < adapter.getAdInfo().getInsuredEcpmValue()) {

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String debugMessage = "广告价格小于保价，不放入池子中 cp: " + adapter.getAdInfo().getCp()
                        + " 广告实际价格:" + adapter.getAdInfo().getEcpm()
                        + " 广告保价:" + adapter.getAdInfo().getInsuredEcpmValue();
            }

            String platformCp = adapter.getAdInfo().getCp();

            AdReportBean report = BiddingManager.buildBidReport(adapter.getAdInfo().getEcpm(),
                    platformCp, adapter.getAdInfo().getInsuredEcpmValue(),
                    platformCp, adapter.getAdInfo().isBidding(),
                    AdUtils.getAdTitle(adapter),
                    AdUtils.getAppName(adapter),
                    AdUtils.getAppPackageName(adapter)
            );

            adapter.showWithParams(report.price, 0, report.winAd, report);

            return false;
        } else if (adapter.getAdInfo().getAdSlot().adContentItem.isEcpmAbove(adapter.getAdInfo().getEcpm())) {
            YYLog.logD(logTag, "广告限高，不进池子，直接丢弃, 配置限高价格: " + adapter.getAdInfo().getAdSlot().adContentItem.config.biddingUpper
                    + " 代码位: " + adapter.getAdInfo().getAdSlot().adContentItem.config.placeId
                    + " 广告竞价价格: " + adapter.getAdInfo().getEcpm());

            return false;
        }

        return true;
    }

    /**
     * Runs from the delayed post set up in loadAd, once the request time limit has passed.
     */
    private void onCountdownEnd() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String debugMessage = (getRequestTimeLimit() / 1000) + "秒计时已到 -----";
        }

        // setFinished(true) runs on the strategy before stopLoading; a null adapter skips that
        // step, and stopLoading still runs.
        if (adapter != null) {
            adapter.setFinished(true);
        }

        stopLoading();
    }
}
