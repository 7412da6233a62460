/*
 * Runs the shared request-time and time-window filters on a content item. When neither one filters
 * it out, it adds one to a valid-request counter for that item's cache key and records the request
 * time.
 */
package ad.splash.pool;

import ad.content.model.AdContentItem;
import reader.ad.cache.AdCacheStore;
import app.ad.filter.rule.FilterResult;
import tc.t2.t0.report.AdUtils;
import app.ads.time.TimeUtils;

public final class AdFilterUtil {
    public static boolean isAvailable(AdFilter adFilter, AdContentItem adContentItem, int slotType) {

        //判断是否超出次数
        FilterResult requestTimeFilterResult = AdFilter.requestTimeFilter.filter(adContentItem, slotType);
        // A filtered result ends the check at once, and the answer is the negation of userConfig,
        // so the time-window filter is never consulted in that case.
        if (requestTimeFilterResult.filtered) {
            return !requestTimeFilterResult.userConfig;
        }
        //判断日期跟时间段是否满足
        FilterResult timeWindowFilterResult = AdFilter.timeWindowFilter.filter(adContentItem, slotType);
        if (timeWindowFilterResult.filtered) {
            return !timeWindowFilterResult.userConfig;
        }


        String cacheCP = AdCacheStore.buildCacheKey(adContentItem.config);

        // For special origins the slot type is appended to the key, so a key K with slotType 5
        // becomes K5 and is counted apart from K.
        if (AdUtils.isSpecialOrigin(slotType)) {
            cacheCP = cacheCP + slotType;
        }

        // Reads the count and writes it back plus one, so a stored 3 is saved as 4.
        int costRequestTime = AdCacheStore.getValidCount(cacheCP);
        AdCacheStore.saveValidCount(cacheCP, costRequestTime + 1);
        TimeUtils.saveRequestTime(adContentItem.config);

        return false;
    }
}
