package ad.banner.support;

import java.util.List;

import ad.content.model.AdContentItem;
import ad.view.core.AdInfo;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * 内容填充广告过滤器的辅助方法
 */
public final class AdPoolFilters {

    /**
     * 判断内容是否可见
     * @param filter 内容填充广告过滤器
     * @param item 内容项
     * @param index 内容项索引
     * @return 若内容项可用且索引不小于1，返回true，否则返回false
     */
    public static boolean canShowWithCount(AdPoolFilter filter, AdContentItem item, int index) {
        // Index 0 is never shown, even for a usable item.
        return filter.isUsable(item) && index >= 1;
    }

    /**
     * 判断广告配置项是否可用
     * @param filter 内容填充广告过滤器
     * @param contentItem 内容项
     * @return 内容项自身的可用状态
     */
    public static boolean isAvailable(AdPoolFilter filter, AdContentItem contentItem) {
        // Only the item's own flag decides; filter is not consulted.
        return contentItem.isAvailable();
    }

    /**
     * 获取缓存广告数量
     * @param filter 内容填充广告过滤器
     * @param cacheList 缓存广告列表
     * @return 符合条件的缓存广告数量
     */
    public static int countEligible(AdPoolFilter filter, List<NativeAdResponse> cacheList) {
        // A null list counts as 0.
        int count = 0;
        if(cacheList != null) {
            for (NativeAdResponse nativeAdResponse : cacheList) {
                if (filter.isEligible(nativeAdResponse)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 判断当前媒体源广告是否属于广告池缓存广告类型
     *
     * @param filter 内容填充广告过滤器
     * @param current 当前媒体源广告返回数据
     * @return true 如果当前媒体源是缓存广告类型，否则返回 false
     */
    public static boolean isCacheEnabled(AdPoolFilter filter, NativeAdResponse current) {
        // A null response is never treated as a pool ad.
        if (current == null) {
            return false;
        }

        // 获取媒体源广告Ad信息
        AdInfo adInfo = current.getAdInfo();

        // 判断是否是广告池类型
        return adInfo.getAdSlot().adContentItem.isSpecialSource();
    }

    /**
     * 判断是否跳过缓存
     * @param filter 内容填充广告过滤器
     * @param current 当前媒体源广告返回数据
     * @param cacheList 缓存广告列表
     * @return true=跳过缓存, false=尝试缓存
     */
    public static boolean shouldSkip(AdPoolFilter filter, NativeAdResponse current, List<NativeAdResponse> cacheList) {
        // Skips when current is ineligible or the cache count is below 1. countCached is not
        // called for an ineligible current.
        return !filter.isEligible(current) || filter.countCached(cacheList) < 1;
    }
}
