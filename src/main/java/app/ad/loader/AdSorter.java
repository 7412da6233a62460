/*
 * Static helpers that sort, pick from and prune an ad pool list. Only removeInvalid uses the
 * manager argument, reporting each dropped ad through it.
 */
package app.ad.loader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ad.view.core.AdController;

public final class AdSorter {

    /**
     * 排序广告缓存池
     */
    public static void sortCandidates(AdPoolManager manager, List<? extends AdController> ads) {
        // 先按 weight 降序，再按时间戳升序
        Collections.sort(ads, (o1, o2) -> {
            // 第一顺序：weight 降序
            int weightCompare = o2.getAdInfo().getPrice() - o1.getAdInfo().getPrice();
            // Both sorts put the higher price first by subtraction. For example, comparing a 50 ad
            // with an 80 ad gives 80 - 50 = 30, which moves the 80 ad ahead. Equal prices fall
            // through to creation time.
            if (weightCompare != 0) {
                return weightCompare;
            }
            // 第二顺序：时间戳升序（早的在前）
            return Long.compare(o1.getAdInfo().getCreateTime(), o2.getAdInfo().getCreateTime());
        });
    }

    /**
     * 按权重降序、时间戳降序排列广告缓存池
     */
    public static void sortCandidatesReverse(AdPoolManager manager, List<? extends AdController> ads) {
        // 按 weight 降序，再按时间戳降序
        Collections.sort(ads, (o1, o2) -> {
            // 第一顺序：weight 降序
            int weightCompare = o2.getAdInfo().getPrice() - o1.getAdInfo().getPrice();
            if (weightCompare != 0) {
                return weightCompare;
            }
            // 第二顺序：时间戳降序（晚的在前）
            return Long.compare(o2.getAdInfo().getCreateTime(), o1.getAdInfo().getCreateTime());
        });
    }

    /**
     * 获取第一个合法广告，如果没有，取列表中的第一个
     */
    public static AdController pickFirstValid(AdPoolManager manager, List<? extends AdController> ads) {
        AdController result = null;
        for (AdController ivAd : ads) {
            if (ivAd.isValid()) {
                result = ivAd;
                break;
            }
        }
        // Invalid ads still serve as a fallback. [invalid A, valid B] yields B, [invalid A,
        // invalid C] yields A, and only an empty list yields null.
        if (result == null && ads.size() > 0) {
            result = ads.get(0);
        }
        return result;
    }

    /**
     * 移除非法广告
     */
    public static void removeInvalid(AdPoolManager manager, List<? extends AdController> ads, AdController beforeAd) {
        Iterator<? extends AdController> iterator = ads.iterator();
        while (iterator.hasNext()) {
            AdController ad = iterator.next();
            if (!ad.isValid()) {
                // The manager hears of each removal, with beforeAd passed through unchanged,
                // before the iterator drops the ad. Removing through the iterator avoids
                // ConcurrentModificationException.
                manager.onAdRemoved(ad, beforeAd);
                iterator.remove(); // 安全删除
            }
        }
    }
}
