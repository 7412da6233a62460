/*
 * One filter rule, judging an ad item for a request type.
 */
package app.ad.filter.rule;

import ad.content.model.AdContentItem;

/**
 * 内容数据过滤接口
 */
public interface ContentFilter {

    FilterResult filter(AdContentItem contentItem, int type);
}
