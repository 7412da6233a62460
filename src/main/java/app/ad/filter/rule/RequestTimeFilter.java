/*
 * Decides per request whether an item's pacing rules let it be requested. Special-origin types
 * read only first-round count and round interval from speedRep; other types read all four rules
 * from the item config. Past the no-rule case, every call raises the stored request count. The
 * valid count compared against the maximum is raised only by callers after all filters pass.
 * Checks run in order: maximum valid requests, first-round warm-up, then round or time interval.
 */
package app.ad.filter.rule;

import ad.content.model.AdContentItem;
import app.ad.core.base.loader.level.AdLevelFilter;
import reader.ad.cache.AdCacheStore;
import tc.t2.t0.report.AdTypeNames;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;
import app.ads.time.TimeUtils;

/**
 * 请求次数过滤器
 */
public class RequestTimeFilter implements ContentFilter {

    public final String filterName = "RequestTimeFilter";

    @Override
    public FilterResult filter(AdContentItem contentItem, int type) {

        int firstNumber;
        int intervalTime;
        int maxRequestTime;
        int requestInterval;

        // Maximum and time interval are forced to 0 for special-origin types, and a missing
        // speedRep leaves every rule at 0.
        if (AdUtils.isSpecialOrigin(type)) {
            if (contentItem.config.speedRep != null) {
                firstNumber = contentItem.config.speedRep.firstReqTimes;
                requestInterval = contentItem.config.speedRep.reqIntervalRound;
                maxRequestTime = 0;
                intervalTime = 0;
            } else {
                firstNumber = 0;
                requestInterval = 0;
                maxRequestTime = 0;
                intervalTime = 0;
            }
        } else {
            firstNumber = contentItem.config.firstReqTimes;
            maxRequestTime = contentItem.config.reqTimes;
            requestInterval = contentItem.config.reqIntervalRound;
            intervalTime = contentItem.config.reqIntervalTime;
        }

        // With no rule set the item is always reported filtered. userConfig is true when
        // AdLevelFilter does not level-filter it, which lets the callers pass it without counting
        // or touching the stored request count.
        if (firstNumber == 0 && maxRequestTime == 0 && requestInterval == 0 && intervalTime == 0) {
            if (!AdLevelFilter.isLevelFiltered(contentItem, type)) {
                return new FilterResult(true, true);
            } else {
                return new FilterResult(true, false);
            }
        }

        String cacheKey = AdCacheStore.buildCacheKey(contentItem.config);
        if (AdUtils.isSpecialOrigin(type)) {
            cacheKey += type;
        }

        int validRequestCount = AdCacheStore.getValidCount(cacheKey);
        int requestCount = AdCacheStore.getRequestCount(cacheKey);

        // The request count is raised before any check, so filtered calls count too; requestCount
        // keeps the value from before this increment.
        long lastRequestTime = TimeUtils.getLastRequestTime(contentItem.config);
        AdCacheStore.saveRequestCount(cacheKey, requestCount + 1);
        
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("一次广告请求，过滤请求次数，广告 cp: ").append(contentItem.config.cp)
                    .append(" 代码位: ").append(contentItem.config.placeId)
                    .append(" 请求次数: ").append(requestCount)
                    .append(" 有效请求次数: ").append(validRequestCount)
                    .append(" 首轮请求次数: ").append(firstNumber)
                    .append(" 最大请求次数: ").append(maxRequestTime)
                    .append(" 请求间隔数: ").append(requestInterval)
                    .append(" 是否达到最大请求次数: ").append(maxRequestTime != 0 && validRequestCount >= maxRequestTime)
                    .append(" 是否未达到间隔数: ").append(!(requestCount % (requestInterval + 1) == 0))
                    .append(" 请求间隔时间: ").append(intervalTime)
                    .append(" 是否未达到间隔时间: ").append((System.currentTimeMillis() / 1000) - lastRequestTime < intervalTime)
                    .append(" 时间差值: ").append((System.currentTimeMillis() / 1000) - lastRequestTime)
                    .append(" 阶数: ").append(contentItem.config.status)
                    .append(" 请求数量: ").append(contentItem.config.reqCount)
                    .append(" 广告请求类型：").append(AdTypeNames.getTypeName(contentItem.config.adType))
                    .append(" 广告展示样式：").append(AdTypeNames.getStyleLabel(contentItem.config.style))
                    .append(" 位置: ").append(contentItem.config.siteId)
                    .append(" 是否是竞价广告: ").append(contentItem.isShortValidity())
                    .append(" 请求数量：").append(contentItem.config.reqCount);
            String msg = builder.toString();
        }

        // Example: reqTimes 3 with a valid count of 3 is filtered; reqTimes 0 disables the limit.
        if ((maxRequestTime != 0 && validRequestCount >= maxRequestTime)) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String msg = "超过最大限制数，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
            }
            return new FilterResult(true, false);
        }

        boolean isFirstRequest = false;
        // Example: firstReqTimes 2 filters the calls that see counts 0 and 1, and count 2 passes
        // as the first request, skipping the interval checks.
        if (firstNumber != 0) {
            if (requestCount < firstNumber) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String msg = "首轮请求次数限制，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
                }
                return new FilterResult(true, false);
            } else {
                isFirstRequest = requestCount == firstNumber;
            }
        }

        if (!isFirstRequest) {
            if (requestInterval != 0) {
                // Example: firstNumber 2 and requestInterval 1 let counts 4 and 6 pass and filter
                // 3 and 5, since count minus 2 must be a multiple of 2.
                if (!((requestCount - firstNumber) % (requestInterval + 1) == 0)) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String msg = "没有达到间隔数，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
                    }
                    return new FilterResult(true, false);
                }
            } else if (intervalTime != 0 && (System.currentTimeMillis() / 1000) - lastRequestTime < intervalTime) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String msg = "没有达到间隔时间，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
                }
                return new FilterResult(true, false);
            }
        }

        return new FilterResult(false, false);
    }
}
