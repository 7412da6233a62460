/*
 * Maps an ad site ID to a lazily built AdProvider that is cached in a static map, and turns an
 * AdSlot request into an AdSlot2 from that provider. loadAd branches on the layout type. Type 5002
 * signs a URL with the user's read count and fetches data asynchronously. Types 5003 to 5005
 * attach a locally held config and call back at once. Any other type returns the provider's slot
 * unchanged. preloadDefaultAd builds and initialises the site 15 provider, and releaseAll releases
 * every provider cached so far.
 */
package app.reader.ad.video.screen;

import app.banner.rewardvideo.BannerRewardVideo;
import app.reader.ad.video.screen.slot.site.AdSlot;
import app.config.prefs.ReadCountUtil;
import app.ad.core.AppContext;
import app.ad.core.net.AdRequestClient;
import ad.reward.endpopup.RewardCache;
import app.sign2.UrlSigner;
import com.evveza.ad.bean.sign.SignData;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import app.reader.ad.video.screen.slot.AdProvider;
import app.reader.ad.video.screen.slot.AdSlot2;
import screen.ad.impl.ScreenAdManager;
import app.reader.ad.video.screen.slot.other.ScreenAdOther;

import java.util.HashMap;
import java.util.Map;

public class AdRegistry {
    /**
     * The map is shared by every static method and nothing here removes entries, so after
     * releaseAll a later getAd returns the same, already released, instance.
     */
    private static final Map<Integer, AdProvider<?>> adBySite = new HashMap<>();

    /**
     * 根据站位获取广告实现，结果按站位缓存
     *
     * @param siteId 广告站位 ID
     * @return 广告实现，未知站位为 null
     */
    public static AdProvider<?> getAd(int siteId) {
        // A cache hit returns the existing provider, so each site builds at most one provider
        // while its entry stays in the map.
        AdProvider<?> adImpl = adBySite.get(siteId);
        if (adImpl != null) {
            return adImpl;
        }

        // Only sites 5, 15 and 10000 build a provider. Any other ID returns null, which is not
        // cached.
        if (siteId == 5) {
            adImpl = new BannerRewardVideo();
        } else if (siteId == 15) {
            adImpl = new ScreenAdManager();
        } else if (siteId == 10000) {
            adImpl = new ScreenAdOther();
        }
        if (adImpl != null) adBySite.put(siteId, adImpl);
        return adImpl;
    }

    public static void releaseAll() {
        for (Map.Entry<Integer, AdProvider<?>> entry : adBySite.entrySet()) {
            entry.getValue().release();
        }
    }

    // 预初始化默认广告位
    public static void preloadDefaultAd() {
        // getAd caches the new provider before init runs, so a later getAd(15) returns this
        // initialised instance.
        AdProvider<?> adImpl = getAd(15);
        if (adImpl != null) {
            adImpl.init();
        }
    }

    /**
     * Only layout type 5002 calls back asynchronously. Every other type calls back before this
     * method returns.
     */
    public static void loadAd(AdSlot adSlot, LoadCallback callback) {
        if (adSlot.layoutType == 5002) {
            Map<String, String> urlMap = new HashMap<>();
            // The read count is turned into a string by concatenation. The same map goes to both
            // the signer and the request.
            urlMap.put("userPatchTotalCnt", ReadCountUtil.getUserCount(AppContext.getUserId()) + "");
            // 请求获取 Url
            String requestUrl = UrlSigner.signUrl(AppContext.getContext(),
                    "https://api.reader.example/goway/act/app/sevenSignin/getConf", urlMap);
            // The anonymous YYType subclass captures the full generic type
            // NewApiResponse<SignData>, so the response is parsed into SignData.
            AdRequestClient.request(AppContext.getContext(), requestUrl, urlMap, true,
                    new YYType<NewApiResponse<SignData>>() {
                    }.getType(), new NewApiListener<SignData>() {
                        @Override
                        public void onSuccess(SignData result) {
                            // The slot is looked up only once the response arrives, and the
                            // fetched data is stored on it before the callback runs.
                            AdSlot2 adImp = getAd(adSlot.siteId).getSlot(adSlot.layoutType);
                            adImp.adInfo = result;
                            callback.onLoaded(adImp);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failure passes the code and message to the caller unchanged, and
                            // no slot is built.
                            callback.onLoadFail(code, msg);
                        }
                    });
        } else if (adSlot.layoutType == 5003) {
            // The slot's adInfo comes from the application context's read-time screen config, so
            // no request is made.
            AdSlot2 adImp = getAd(adSlot.siteId).getSlot(adSlot.layoutType);
            adImp.adInfo = AppContext.getReadTimeScreenConfig();
            callback.onLoaded(adImp);
        } else if (adSlot.layoutType == 5004) {
            AdSlot2 adImp = getAd(adSlot.siteId).getSlot(adSlot.layoutType);
            // Layout types 5004 and 5005 both read from the RewardCache singleton and take a
            // different config from it.
            adImp.adInfo = RewardCache.getInstance().getVipCfg();
            callback.onLoaded(adImp);
        } else if (adSlot.layoutType == 5005) {
            AdSlot2 adImp = getAd(adSlot.siteId).getSlot(adSlot.layoutType);
            adImp.adInfo = RewardCache.getInstance().getWaBaoCfg();
            callback.onLoaded(adImp);
        } else {
            // No adInfo is set here, so the slot carries whatever the provider put on it.
            callback.onLoaded(getAd(adSlot.siteId).getSlot(adSlot.layoutType));
        }
    }
}
