/*
 * Strategy for an ad cache pool: insertion, sorting, filtering and picking. AdSorter's
 * removeInvalid calls onAdRemoved for each ad it drops.
 */
package app.ad.loader;

import java.util.List;

import ad.view.core.AdController;

/**
 * 广告缓存池管理
 *
 */
public interface AdPoolManager<T extends AdController> {

    /**
     * 插入新广告
     */
    void insertAd(List<T> pool, T ad);

    void onAdRemoved(T ad, T beforeAd);

    /**
     * 排序广告缓存池
     */
    void sortAds(List<T> ads);

    /**
     * 过滤剔除
     */
    void filterAds(List<T> ads);

    /**
     * 选择最优广告
     */
    T selectBestAd(List<T> ads);
}
