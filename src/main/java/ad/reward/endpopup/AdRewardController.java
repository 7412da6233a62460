/*
 * Answers per-ad-id questions from the loader registry and ad cache store, and starts reward-ad
 * requests. Each query looks up the BaseAdManager for the id. If there is no manager, or it is not
 * open, the query falls back to a fixed value: 0 for count and price, 20 for the request limit, -1
 * for the pool price. Each loading method builds a new RewardAdController through createRequest
 * and gives it an Activity. The forced variants first set a listener and the force-preload flag,
 * then attach. Apart from the singleton, all state is read from the registry and cache store.
 */
package ad.reward.endpopup;

import android.app.Activity;

import app.ad.event.AdLifecycleCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import reader.ad.cache.AdCacheStore;
import app.ad.core.data.pool.AdPool;
import ad.reward.video.RewardAdController;

/**
 * 章节结束弹窗控制器
 */
public class AdRewardController {
    private static final String TAG = "AdRewardController";
    
    /**
     * Public and not final, so getInstance returns whatever this field currently holds.
     */
    public static AdRewardController instance = new AdRewardController();
    
    /**
     * 私有构造函数
     */
    private AdRewardController() {
        // 私有构造函数，防止外部实例化
    }
    
    /**
     * 获取单例实例
     * @return AdRewardController实例
     */
    public static AdRewardController getInstance() {
        return instance;
    }
    
    /**
     * 检查广告请求总数是否小于最大总数，最大总数为0时不限制
     * @param adId 广告ID
     * @return true: 小于；false: 大于或等于
     */
    public boolean canRequestAd(int adId) {
        int maxAdTotalCount = getMaxAdCount(adId);
        AdPool adPool = AdCacheStore.getAdPool(adId);
        // Example: max 5 with request count 4 gives true, and count 5 gives false. Max 0, which
        // getMaxAdCount also returns when the manager is missing or closed, gives true whatever
        // the pool count.
        return maxAdTotalCount == 0 || (adPool.getRequestCount() < maxAdTotalCount);
    }
    

    /**
     * 创建广告请求
     *
     */
    public RewardAdController createRequest(int adId, int bookId, int cptId, int uReadTime, String md5) {
        // The md5 argument is passed before uReadTime, which is not the order of this method's own
        // parameters.
        return new RewardAdController(adId,bookId, cptId, md5, uReadTime);
    }

    /**
     * 检查广告配置是否开启
     * @param adId 广告ID
     * @return 是否开启
     */
    public boolean isAdEnabled(int adId) {
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(adId);
        return adManager != null && adManager.isOpen();
    }
    
    /**
     * 获取广告的最大请求总数
     * @param adId 广告ID
     * @return 最大请求总数，如果广告未开启则返回0
     */
    public int getMaxAdCount(int adId) {
        int maxAdTotalCount = 0;
        
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(adId);
        if (adManager != null && adManager.isOpen()) {
            // 获取广告配置
            maxAdTotalCount = adManager.getAdConfig().limit.maxTotalCount;
        }

        return maxAdTotalCount;
    }

    /**
     * 获取广告配置中的限制值
     * @param adId 广告ID
     * @return 限制值，广告未开启时返回20
     */
    public int getRequestLimit(int adId) {
        int interval = 20;
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(adId);
        if (adManager != null && adManager.isOpen()) {
            // 获取广告配置
            interval = adManager.getAdConfig().getRequestLimit();
        }
        return interval;
    }
    
    /**
     * 获取低价弹窗广告池最高价格
     * @return 最高价格，没有效数据返回-1
     */
    public int getMaxPrice() {
        // Always uses id 667, not a caller-supplied id. It returns -1 when that loader is missing
        // or has no cache, otherwise the ecpm of the cache's top ad.
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(667);
         if (adManager == null) {
            return -1;
        }

        return adManager.getAdCache() != null ? adManager.getAdCache().getTopAd().getEcpm() : -1;
    }
    
    /**
     * 获取指定广告的配置价格
     * @param adId 广告ID
     * @return 配置价格
     */
    public int getAdPrice(int adId) {
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(adId);
        if (adManager != null && adManager.isOpen()) {
            return adManager.getAdConfig().getPrice();
        }
        // A closed or missing ad yields 0, so EndDialogManager.isAdPriceHigher then only needs a
        // positive pool price.
        return 0;
    }


    /**
     * 获取缓存数量
     * @return 缓存数量
     */
    public int getCachedCount() {
        BaseAdManager pageAdManager =
                AdLoaderRegistry.getInstance().getLoader(667);
        if (pageAdManager == null) {
            return 0;
        }
        // Counts the same loader, 667, that getMaxPrice reads.
        return pageAdManager.getCachedCount();
    }
    /**
     * 是否免广告时间
     * @return true: 免广告时间；false: 不是免广告时间
     */
    public boolean isAdFreeTime() {
        long rewardFreeTime = AdCacheStore.getRewardFreeTime();
        // The store holds an absolute epoch-millisecond deadline, so a past or zero value yields
        // false.
        return System.currentTimeMillis() < rewardFreeTime;
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity, int bookId, int cptId, int adId){
        // Sends uReadTime 0 and an empty md5, and uses bindActivity with no forced preload, unlike
        // loadAdWithListener.
        createRequest(adId,bookId, cptId, 0,"")
                .bindActivity(activity);
    }

   

    /**
     * 广告未开启且未达到请求上限时加载广告
     */
    public void preloadIfAvailable(Activity con, int adId) {
        // Loads only when isAdEnabled is false and the request cap is not reached, sending bookId
        // and cptId as 0.
        if (!getInstance().isAdEnabled(adId)) {
            if (getInstance().canRequestAd(adId)) {
                loadAd(con, 0, 0,adId);
            }
        }
    }

    /**
     * 未达到请求上限时加载广告
     */
    public void loadAdIfAllowed(Activity con, int bookId, int cptId,int adId) {
        // 检查广告请求总数是否小于最大总数
        if (!getInstance().canRequestAd(adId)) {
            return;
        }

        loadAd(con, bookId, cptId,adId);
    }

    /**
     * 不带监听器强制预加载广告
     */
    public void loadAdSimple(Activity con, int adId, int bookId, int cptId) {
        // A null listener is passed straight through to setLoadListener.
        loadAdWithListener(con, adId, bookId, cptId, 0, "", null);
    }

    /**
     * 强制预加载广告
     *
     * @param loadStateListener 加载状态监听器
     */
    public void loadAdWithListener(Activity con, int adId, int bookId, int cptId, int uReadTime,  String entryPoint,AdLifecycleCallback loadStateListener) {
        // entryPoint fills createRequest's md5 slot. The listener and force flag are set on the
        // request before attachActivity is called.
        createRequest(adId, bookId, cptId, uReadTime, entryPoint)
                .setLoadListener(loadStateListener)
                .setForcePreLoad(true)
                .attachActivity(con);

    }

    /**
     * 带加载状态监听器强制预加载广告
     */
    public void loadAdWithStateListener(Activity con, int adtype, int bookId, int cptId, AdLifecycleCallback loadStateListener) {
        loadAdWithListener(con, adtype, bookId, cptId, 0, "", loadStateListener);
    }
}
