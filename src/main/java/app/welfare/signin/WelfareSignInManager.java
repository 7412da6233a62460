/*
 * Pools native ads for the sign-in slot. onStart sends one request for each eligible content item,
 * and onAdsLoaded caches the ads that pass AdFilter. stopLoading then either calls onStart again
 * when nothing is cached and the adapter is not ready, or runs matchAd. matchAd filters and ranks
 * pendingAds, then hands the head ad to the first loader's listener. All of these paths share
 * pendingAds, and they guard their compound updates by synchronizing on the list itself.
 */
package app.welfare.signin;

import android.content.Context;

import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.filter.AdFilter;
import app.ad.constant.AdErrorMessages;
import ad.content.model.AdContentItem;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.controller.base.AdRequestParams;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import app.ad.manager.AdManager;

public class WelfareSignInManager extends AbsPoolManager<NativeAd2> {
    public static final String TAG = "YYWelfareSignInManager";

    /**
     * Logs the bid and insured prices only in debug builds. The append is made under the
     * pendingAds lock so it cannot interleave with matchAd's locked blocks.
     */
    private void addToCache(NativeAd2 ad) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG, "添加广告到缓存中 cp: " + ad.getAdInfo().getCp() + " 广告Bidding价格: " + ad.getAdInfo().getEcpm() + " 广告保价: " + ad.getAdInfo().getInsuredEcpmValue() + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
                    new Date(ad.getAdInfo().getCreateTime())));
        }
        //保护pendingAds集合的操作原子性
        synchronized (pendingAds) {
            pendingAds.add(ad);
        }

    }

    private void matchAd() {
        // If no loader is waiting, or the first one is marked preLoadAd, matching is skipped and
        // the cached ads stay in pendingAds for a later call.
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null) {
            return;
        }
        if (entry.getValue().preLoadAd) {
            return;
        }

        // filterAds, selectBestAd and insertAd run as one locked step, so no other code that locks
        // pendingAds can change the list partway through.
        synchronized (pendingAds) {
            filterAds(pendingAds);
            NativeAd2 bestAd = selectBestAd(pendingAds);
            insertAd(pendingAds, bestAd);
        }

        //保护pendingAds集合的操作原子性
        synchronized (pendingAds) {
            //再过滤一次
            filterAds(pendingAds);
            // The lock is released between the two blocks, so pendingAds can change in between,
            // and this second filterAds call works on whatever the list holds now.
            if (pendingAds.size() <= 0) {
                // Error 20005 is sent only when isLoadersEmpty also holds. Otherwise the method
                // returns without calling any listener.
                if (isLoadersEmpty() && entry.getValue() != null) {
                    entry.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
                }
                return;
            }
            // Only the head ad is delivered, and every other ad stays cached for later matches.
            NativeAd2 ad = pendingAds.get(0);

            // The ad is removed before delivery, so a later matchAd cannot hand the same ad to
            // another listener.
            removeFromCache(ad);
            // The ad is tagged with layout code 700 and child index 0 because it is delivered on
            // its own.
            ad.setLayout(700);
            ad.setChildIndex(0);
            List<NativeAd2> ads = new ArrayList<>();
            // The loader entry's key becomes the ad's level, so an entry keyed 2 gives the ad
            // level 2.
            ad.getAdInfo().getExtra().level = entry.getKey();
            ads.add(ad);
            entry.getValue().listener.onAdsLoaded(ads);
        }
    }

    /**
     * 从缓存中删除
     */
    private void removeFromCache(NativeAd2 ad) {
        // A null ad is ignored. The removal itself takes no lock, so callers must already hold
        // pendingAds, as matchAd does.
        if (ad == null) {
            return;
        }

        pendingAds.remove(ad);
    }

    /**
     * Reports the current number of cached ads, for example 3 when three are pending.
     */
    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }

    /**
     * siteId plays no part in the result.
     */
    @Override
    public int getRequestLimit(int siteId) {
        // 返回现存广告数量。
        return pendingAds.size();
    }

    /**
     * Only writes a log entry, and only in debug builds. That log flags requestAdType 11 and 13 as
     * splash and interstitial. No listener is notified here.
     */
    @Override
    public void onAdFailed(int errorCode, String errorMsg, AdRequest request) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG, "广告返回错误 cp: " + request.adContentItem.config.cp + " 错误码: " + errorCode + " 错误信息: " + errorMsg + " 是否是开屏: " + (request.requestAdType == 11)
                    + " 是否是插屏广告: " + (request.requestAdType == 13)
                    + " placeId: " + request.adContentItem.config.placeId + " 阶数: " + request.adContentItem.config.status + " 阶数: " + request.adContentItem.config.status + " 是否是Bidding竞价:" + request.adContentItem.isShortValidity());
        }
    }

    @Override
    public void onError2(int code, String desc) {
        super.onError2(code, desc);
        // Once the base class has handled the error, it is forwarded unchanged to the first
        // loader, if there is one.
        Map.Entry<Integer, AdSlotRequest<NativeAd2>> entry = getFirstLoader(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onLoadError(code, desc);

    }

    /**
     * Ads are only cached here. In this class matchAd runs only from stopLoading.
     */
    @Override
    public void onAdsLoaded(List<NativeAd2> ads) {
        for (NativeAd2 ad : ads) {
            if (AdFilter.isFiltered(ad)) {
                continue;
            }
            addToCache(ad);
        }
    }

    @Override
    public void onStart(Context context, AdRequestParams params) {
        // Null params return before super.onStart, so nothing is requested. This includes the case
        // where stopLoading passes a null slot.
        if (params == null) {
            return;
        }
        super.onStart(context, params);
        List<AdContentItem> contentItems = getAds(siteId);
        List<AdRequest> adRequests = new ArrayList<>();

        for (AdContentItem item : contentItems) {
            // Type 0 is replaced by 63 before the exclusion check, so such items are still
            // requested.
            int adType = item.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            // Types 10 to 16 and 69 are skipped. For example, an item of type 12 gets no request,
            // while one of type 0 becomes 63 and is sent.
            if (adType == 10
                    || adType == 11
                    || adType == 12
                    || adType == 13
                    || adType == 14
                    || adType == 15
                    || adType == 16
                    || adType == 69) {
                continue;
            }
            // Each request is built with 1080 and 670 and a null last argument, and its signature
            // is then registered through addRequestId.
            AdRequest request = buildRequest(item, params, adType, 1080, 670, null).build();
            addRequestId(request.signature);
            adRequests.add(request);
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG, "开始请求广告 cp: " + item.config.cp + " placeId: " + item.config.placeId + " 数量: " + item.config.reqCount
                        + " 阶数: " + item.config.status + " 位置: " + item.config.position + " 请求数量：" + item.config.reqCount);
            }
        }
        // Requests are dispatched only after the loop ends, so every signature is registered
        // before the first requestVideoAd call.
        for (AdRequest adRequest : adRequests) {
            requestVideoAd(adRequest);
        }


    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        //返回的数据集合是空，直接请求下一阶
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            // Calls onStart again with the current holder's slot. If that slot is null, onStart
            // returns at once and no new request goes out.
            onStart(context, currentHolder.slot);
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG, "当前层请求结束，匹配广告: ");
            }
            // Reached when ads are cached or the adapter reports ready. matchAd may still end up
            // with nothing after filtering and report 20005.
            matchAd();
        }

    }

    @Override
    public void release() {
        super.release();
    }
}
