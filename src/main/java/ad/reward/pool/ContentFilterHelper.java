/*
 * Runs the request-count filter and then the time-window filter on an item; if neither filters it,
 * adds one valid request under the item's cache key, records the request time and returns false,
 * while true means skip.
 */
package ad.reward.pool;

import ad.content.model.AdContentItem;
import reader.ad.cache.AdCacheStore;
import app.ad.filter.rule.FilterResult;
import tc.t2.t0.report.AdUtils;
import app.ads.time.TimeUtils;

/**
 * 内容过滤辅助类
 */
public final class ContentFilterHelper {
    
    public static boolean filterContent(AdFilter filterService, AdContentItem contentItem, int type) {
        // 请求次数过滤
        FilterResult result = AdFilter.requestFilter.filter(contentItem, type);
        if (result.filtered) {
            // A filtered item is skipped only when userConfig is false; with userConfig true it
            // passes, and the valid count is not raised.
            return !result.userConfig;
        }
        
        // 无返回过滤
        result = AdFilter.timeFilter.filter(contentItem, type);
        if (result.filtered) {
            return !result.userConfig;
        }
        
        String cacheKey = AdCacheStore.buildCacheKey(contentItem.config);
        // Special-origin types get the type appended, so their counts are kept apart from the
        // plain key.
        if (AdUtils.isSpecialOrigin(type)) {
            cacheKey += type;
        }
        
        int validRequestCount = AdCacheStore.getValidCount(cacheKey);
        AdCacheStore.saveValidCount(cacheKey, validRequestCount + 1);
        TimeUtils.saveRequestTime(contentItem.config);
        return false;
    }
}
