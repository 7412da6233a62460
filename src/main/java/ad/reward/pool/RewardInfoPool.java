/*
 * Keeps a pool of AdController responses for rewarded slots. onStart builds requests for the
 * site's ad items. It keeps only types 11 and 13, registers every request's signature, and only
 * then sends them. Loaded responses are appended to pendingAds. When loading stops, one ad goes to
 * the first loader. If nothing came back, onStart runs again with the current holder's slot.
 * Errors from the base class are passed on to the first loader.
 */
package ad.reward.pool;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.content.model.AdContentItem;
import app.ad.constant.AdErrorMessages;
import app.ad.loader.AdSlotRequest;
import ad.pool.cache.AbsPoolManager;
import ad.request.strategy.SequentialStrategy;
import ad.controller.base.AdRequestParams;
import ad.view.core.AdController;
import ad.slot.AdRequest;
import ads.model.Item;
import app.ad.manager.AdManager;

/**
 * 激励广告缓存池
 */
public class RewardInfoPool extends AbsPoolManager<AdController> {

    public static final String TAG6 = "CheckRewardInfo";

    /**
     * Takes the loader from getFirstLoader(true). A preload loader only gets onLoadFinish. Any
     * other loader gets the head of pendingAds after filterAds, selectBestAd and insertAd have
     * reordered the pool.
     */
    private synchronized void deliverFirstResponse() {
        Map.Entry<Integer, AdSlotRequest<AdController>> firstLoader = getFirstLoader(true);
        if (firstLoader == null) {
            return;
        }

        if (firstLoader.getValue().preLoadAd) {
            firstLoader.getValue().listener.onLoadFinish();
        } else {
            filterAds(pendingAds);
            AdController ad = selectBestAd(pendingAds);
            insertAd(pendingAds, ad);

            // When the pool is empty after filtering, error 20005 is sent only if no loaders
            // remain; otherwise nothing is reported here.
            if (pendingAds.size() > 0) {
                AdController response = pendingAds.get(0);
                // The response leaves the pool before delivery, so the same ad cannot be handed to
                // a second loader.
                removeResponse(response);
                List<AdController> responses = new ArrayList<>();
                // The loader's map key is written into the ad's extra as its level.
                response.getAdInfo().getExtra().level = firstLoader.getKey();
                responses.add(response);
                firstLoader.getValue().listener.onAdsLoaded(responses);
            } else {
                if (isLoadersEmpty() && null != firstLoader.getValue()){
                    firstLoader.getValue().listener.onLoadError(20005, AdErrorMessages.MESSAGE_AD_INVALID);
                }
                return;
            }
        }
    }

    private void removeResponse(AdController response) {
        if (response == null) {
            return;
        }
        pendingAds.remove(response);
    }

    @Override
    public int getSlotType() {
        return pendingAds.size();
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }

    @Override
    public int getRequestLimit(int sit) {
       return pendingAds.size();
    }

    /**
     * A single failed request is only logged in debug mode; the pool and the loaders are left
     * untouched.
     */
    @Override
    public void onAdFailed(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(TAG6, "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message + " 是否是激励视频: " + (slot.requestAdType == 11) + " 是否是插屏广告: " + (slot.requestAdType == 13) + " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.status + " 阶数: " + slot.adContentItem.config.status + " 是否是Bidding竞价:" + slot.adContentItem.isShortValidity());
        }
    }

    /**
     * After the base handling, the first loader is told the error; a preload loader gets
     * onLoadFinish and then onLoadError as well.
     */
    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);

        Map.Entry<Integer, AdSlotRequest<AdController>> firstLoader = getFirstLoader(true);
        if (firstLoader == null) {
            return;
        }

        if (firstLoader.getValue().preLoadAd) {
            firstLoader.getValue().listener.onLoadFinish();
        }

        firstLoader.getValue().listener.onLoadError(code, message);
    }

    /**
     * Responses are only queued here; in this class they are handed out by deliverFirstResponse,
     * which stopLoading calls.
     */
    @Override
    public void onAdsLoaded(List<AdController> responses) {
        pendingAds.addAll(responses);
    }

    @Override
    public void onStart(Context context, AdRequestParams slot) {
        List<AdContentItem> ads = getAds(siteId);
        // With no ad items for the site or a null slot, neither super.onStart nor any request
        // runs.
        if (ads.size()> 0 && slot != null){
        super.onStart(context, slot);
        List<AdRequest> list = new ArrayList<>();
        for (AdContentItem ad : ads) {
            // 未设置类型按激励视频(11)处理，只请求激励视频和插屏(13)
            int adType = ad.config.adType != 0 ? ad.config.adType : 11;
            if (adType != 11 && adType != 13) {
                continue;
            }
            Item templateItem = null;
            // A template Item is made only for toutiao items when the adapter is a
            // SequentialStrategy; other requests pass null.
            if (adapter instanceof SequentialStrategy && "toutiao".equals(ad.config.cp)) {
                templateItem = ((SequentialStrategy) adapter).createAd(ad.config);
            }
            // Every request uses size 690 by 338, priority 0 and load mode 1.
            AdRequest adRequest = buildRequest(ad, slot, adType, 690, 338, templateItem).setPriority(0).setLoadMode(1).build();
            addRequestId(adRequest.signature);
            list.add(adRequest);

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG6, " 缓存池开始请求广告 cp: " + ad.config.cp + " placeId: " + ad.config.placeId + " 数量: " + ad.config.reqCount + " 阶数: " + ad.config.status + " 位置: " + ad.config.siteId + " 请求数量：" + ad.config.reqCount);
            }
        }

        // Type 13 goes through requestRewardAd and every other kept type, which here can only be
        // 11, through requestSplitAd.
        for (AdRequest adRequest : list) {
            if (adRequest.requestAdType == 13) {
                requestRewardAd(adRequest);
            } else {
                requestSplitAd(adRequest);
            }
        }
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();

        // With pooled ads or a ready adapter one ad is delivered; otherwise the debug message
        // describes the fallback as requesting the next tier directly.
        if (pendingAds.size() > 0 || isAdapterReady()) {
            deliverFirstResponse();
        } else {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE(TAG6, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            onStart(context, currentHolder.slot);

        }
    }

    @Override
    public void release() {
        super.release();
    }
}
