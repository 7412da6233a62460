/*
 * Declares a per-item skip decision and holds two filter instances as interface constants, which
 * are implicitly static and final and so shared by every user.
 */
package ad.reward.pool;

import ad.content.model.AdContentItem;
import app.ad.filter.rule.RequestTimeFilter;
import app.ad.filter.rule.TimeWindowFilter;

/**
 * 广告内容过滤服务接口
 */
public interface AdFilter {
    boolean shouldFilter(AdContentItem adContent, int triggerType);

    // 请求次数过滤器
    RequestTimeFilter requestFilter = new RequestTimeFilter();
    // 无返回过滤器
    TimeWindowFilter timeFilter = new TimeWindowFilter();
}
