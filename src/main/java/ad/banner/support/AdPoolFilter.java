package ad.banner.support;

import java.util.List;

import ad.content.model.AdContentItem;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * 内容填充广告过滤器
 */
public interface AdPoolFilter {
    /**
     * 判断内容是否可见
     * @param item 内容项
     * @param index 内容项索引
     * @return true=可见, false=不可见
     */
    boolean canShow(AdContentItem item, int index);
    /**
     * 判断项是否可用
     * @param item 内容项
     * @return true=可用, false=不可用
     */
    boolean isUsable(AdContentItem item);
    /**
     * 获取缓存广告数量
     * @param validCache 缓存广告列表
     * @return 缓存广告数量
     */
    int countCached(List<NativeAdResponse> validCache);
    /**
     * @param nativeAdResponse 广告对象
     * @param validCache 缓存广告列表
     * @return 判断结果
     */
    boolean containsAd(NativeAdResponse nativeAdResponse, List<NativeAdResponse> validCache);
    /**
     * 判断广告是否可用于缓存
     * @param nativeAdResponse 广告对象
     * @return true表示可处理,false表示不可处理
     */
    boolean isEligible(NativeAdResponse nativeAdResponse);
}
