/*
 * Singleton that decides whether an ad item is skipped for a request type. It runs the mode,
 * request-count and time-window filters in that order. A mode match always skips. The other two
 * skip only when their result has userConfig false. When none filters, the item's valid-request
 * count is raised by one and its request time saved, so only passing items are counted.
 */
package app.ad.filter.manager;

import ad.content.model.AdContentItem;
import reader.ad.cache.AdCacheStore;
import app.ad.filter.rule.FilterResult;
import app.ad.filter.rule.ModeFilter;
import app.ad.filter.rule.RequestTimeFilter;
import app.ad.filter.rule.TimeWindowFilter;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;
import app.ads.time.TimeUtils;

/**
 * 广告过滤管理器
 */
public class AdFilterManager {

    public ModeFilter modeFilter = new ModeFilter();
    public RequestTimeFilter requestFilter = new RequestTimeFilter();
    public TimeWindowFilter timeFilter = new TimeWindowFilter();

    // 单例模式
    private static final AdFilterManager INSTANCE = new AdFilterManager();
    private AdFilterManager() {}
    
    public static AdFilterManager getInstance() {
        return INSTANCE;
    }

    public boolean isModeOne(int mode) {
        return modeFilter.isModeOne(mode);
    }

    public boolean isModeTwo(int mode) {
        return modeFilter.isModeTwo(mode);
    }

    /**
     * Returns true to skip the item; the mode result's userConfig is not consulted.
     */
    public boolean shouldFilter(AdContentItem contentItem, int type) {
        FilterResult result = modeFilter.filter(contentItem, type);
        if (result.filtered) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String msg = "仅可用过滤，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
            }
            return true;
        }
        result = requestFilter.filter(contentItem, type);
        if (result.filtered) {
            return !result.userConfig;
        }
        result = timeFilter.filter(contentItem, type);
        if (result.filtered) {
            return !result.userConfig;
        }

        // The key is built the same way RequestTimeFilter builds it, so the valid count raised
        // here is the one its maximum-request check reads.
        String cacheKey = AdCacheStore.buildCacheKey(contentItem.config);
        if (AdUtils.isSpecialOrigin(type)) {
            cacheKey += type;
        }

        int validRequestCount = AdCacheStore.getValidCount(cacheKey);

        AdCacheStore.saveValidCount(cacheKey, validRequestCount + 1);
        TimeUtils.saveRequestTime(contentItem.config);
        return false;
    }
}
