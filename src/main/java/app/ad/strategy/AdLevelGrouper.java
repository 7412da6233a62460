/*
 * Turns ad configs into waterfall levels. Both input lists are merged, and ads flagged as default
 * are dropped. Each remaining config is wrapped in an AdContentItem and placed in the level
 * numbered status / 10.
 */
package app.ad.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.waterfall.WaterfallLevel;
import ad.content.model.AdContentItem;
import app.ads.config.AdConfig;

/**
 * 广告分层器
 * 
 * 负责将广告配置按层级分组
 */
public class AdLevelGrouper {

    /**
     * 按层级分组广告
     * 
     * @param adContentList 广告列表
     * @param defaultAdContentList 默认广告列表
     * @return 分层后的广告列表
     */
    public List<WaterfallLevel> groupByLevel(List<AdConfig> adContentList,
                                              List<AdConfig> defaultAdContentList) {
        // Either input list may be null and is then skipped, so two null lists give an empty
        // result.
        List<AdConfig> waitHandleList = new ArrayList<>();

        // 合并两个列表
        if (adContentList != null) {
            waitHandleList.addAll(adContentList);
        }
        if (defaultAdContentList != null) {
            waitHandleList.addAll(defaultAdContentList);
        }

        // 按层级分组
        Map<Integer, WaterfallLevel> levelMap = new HashMap<>();

        for (AdConfig adConfig : waitHandleList) {
            // 跳过默认模式广告
            if (adConfig.isDefaultAd()) {
                continue;
            }

            // 计算层级：status / 10
            int level = adConfig.status / 10;

            // 获取或创建层级
            WaterfallLevel waterfallLevel = levelMap.get(level);
            // Example: statuses 31 and 38 both give level 3 and share one WaterfallLevel, while
            // status 9 gives level 0.
            if (waterfallLevel == null) {
                waterfallLevel = new WaterfallLevel(level);
                levelMap.put(level, waterfallLevel);
            }

            // 添加广告项
            AdContentItem item = new AdContentItem(adConfig);
            waterfallLevel.addItem(item);
        }

        // The result has one entry per distinct level number, taken from the map's values, and
        // empty input gives an empty list.
        return new ArrayList<>(levelMap.values());
    }
}
