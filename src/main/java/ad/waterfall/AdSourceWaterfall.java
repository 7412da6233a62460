/*
 * Walks one ad source's configured levels to pick which ad content items to request next, passing
 * each item through the global filter manager. Without bidding, traversal starts at level 0 and
 * moves forward one usable level at a time. With bidding, reset puts the cursor on the last level,
 * updateMaxBidEcpm tracks the highest bid, findStartLevel moves the cursor to a level priced above
 * that bid, and fetchItems then gathers up to upSteps usable levels toward index 0. The cursor
 * currentLevel and the insuranceReturned flag decide when isFinished reports the source as done.
 */
package ad.waterfall;

import java.util.ArrayList;
import java.util.List;

import app.ad.filter.manager.AdFilterManager;
import app.ad.manager.AdManager;
import ad.content.model.AdContentItem;
import androidx.annotation.Nullable;

/**
 * 便于对某个广告商的配置进行遍历处理
 */
public class AdSourceWaterfall {
    public final String logTag = "OptimizeRequestAdapter";
    // 广告商名字
    public String adSourceName;
    // 是否包含竞价层
    public boolean containsBidding;
    // 该广告商的广告配置层集合
    public List<WaterfallLevel> levels = new ArrayList<>();
    // 该广告商需要向上遍历的层数（包含竞价层的广告商会使用）
    public int upSteps;
    //该广告商是否有保价广告返回
    public boolean insuranceReturned;
    //该广告商竞价广告的最大竞价价格
    public int maxBidEcpm = -1;
    // 包含竞价层的广告商，是否找到保价高于最大竞价价格的代码位
    public boolean foundHigherEcpmLevel = false;
    // 当前遍历的层
    public int currentLevel;

    /**
     * Copies the given levels into a new list, so later additions or removals in the caller's list
     * do not change this source; a null list leaves levels empty.
     */
    public AdSourceWaterfall(String cp, List<WaterfallLevel> items, int upSteps, boolean containsBidding) {
        if (items != null) {
            this.levels.addAll(items);
        }
        this.adSourceName = cp;
        this.upSteps = upSteps;
        this.containsBidding = containsBidding;
        // With bidding and no levels, currentLevel stays 0, which already equals levels.size(), so
        // isFinished returns true.
        reset(containsBidding);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder adSourceSb = new StringBuilder();
            adSourceSb.append("广告商: ").append(cp)
                    .append(" 配置层级数量: ").append(levels.size())
                    .append(" 是否有竞价层: ").append(containsBidding);
            // 拼接每一层的配置信息
            for (WaterfallLevel level : levels) {
                for (AdContentItem item : level.getItems()) {
                    StringBuilder itemSb = new StringBuilder();
                    itemSb.append("广告商: ").append(item.config.cp)
                            .append(" 代码位: ").append(item.config.placeId)
                            .append(" 优先级: ").append(item.config.status)
                            .append(" 保价: ").append(item.getContentType());
                }
            }
        }
    }

    /**
     * 获取当前层里需要处理的广告配置项
     * 包含竞价层的广告商，未找到保价高于竞价价格的层时不返回广告内容
     */
    public List<AdContentItem> fetchItems(int originId) {
        List<AdContentItem> adContentItems = new ArrayList<>();
        int size = levels.size();
        // 不包含竞价层
        if (!containsBidding) {
            // Needs exactly one level that keeps items after filtering; currentLevel moves past
            // every skipped empty level and past the level used. Example: level 0 filters to
            // nothing and level 1 yields two items, so two items return and currentLevel becomes
            // 2.
            int needFetchCount = 1;
            while (needFetchCount > 0 && currentLevel < size) {
                WaterfallLevel level = levels.get(currentLevel);
                List<AdContentItem> items = filterLevelItems(level, originId);
                if (items.size() > 0) {
                    needFetchCount--;
                    adContentItems.addAll(items);
                }
                currentLevel++;
            }
            return adContentItems;
        }
        // 包含竞价层
        // 若存在保价比竞价大的代码位
        if (foundHigherEcpmLevel) {
            // 从当前层往上取upSteps个有可用配置的层
            int leftStep = upSteps;
            // Walks toward index 0 from the level chosen by findStartLevel. Example: currentLevel
            // 3, upSteps 2, level 2 empty after filtering: levels 3 and 1 are collected, and level
            // 0 is never visited.
            int level = currentLevel;
            while (leftStep > 0 && level >= 0) {
                WaterfallLevel waterfallLevel = levels.get(level);
                List<AdContentItem> items = filterLevelItems(waterfallLevel, originId);
                if (items.size() > 0) {
                    leftStep--;
                    adContentItems.addAll(items);
                }
                level--;
            }
        }
        // foundHigherEcpmLevel 为false时则不获取广告
        currentLevel++;
        return adContentItems;
    }

    /**
     * 从当前层开始获取下一个有可用配置的层
     */
    public List<AdContentItem> fetchNextLevelItems(int originId, boolean reachLowerLimit) {
        List<AdContentItem> adContentItems = new ArrayList<>();
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("获取其他阶广告配置，")
                    .append("广告商: ").append(adSourceName)
                    .append(" 是否达到下限: ").append(reachLowerLimit)
                    .append(" 是否有保价广告返回: ").append(insuranceReturned)
                    .append(" 是否有竞价层: ").append(containsBidding)
                    .append(" 起始层: ").append(currentLevel)
                    .append(" 总层数: ").append(levels.size());
        }
        // 达到下限且有保价广告返回，无需获取其他阶广告配置的广告
        if (reachLowerLimit && insuranceReturned) {
            return adContentItems;
        }
        // Unlike fetchItems, returns only the first level that keeps items. currentLevel is bumped
        // for every level visited, including the returned one, so the next call resumes after it.
        // Bidding sources move forward from wherever findStartLevel or fetchItems left the cursor.
        int size = levels.size();
        int visitLevel = currentLevel;
        while (visitLevel < size) {
            WaterfallLevel level = levels.get(visitLevel);
            List<AdContentItem> items = filterLevelItems(level, originId);
            currentLevel++;
            if (items.size() > 0) {
                adContentItems.addAll(items);
                return adContentItems;
            }
            visitLevel++;
        }
        return adContentItems;
    }

    /**
     * 标记有保价广告返回
     */
    public void markInsuranceReturned() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("广告商: ").append(adSourceName).append(" 有保价广告返回");
        }
        // Read by fetchNextLevelItems and isFinished, and cleared only by reset.
        this.insuranceReturned = true;
    }


    /**
     * 更新竞价广告的最大竞价价格
     *
     * @param biddingEcpm 竞价广告返回的竞价价格
     */
    public void updateMaxBidEcpm(int biddingEcpm) {
        // Keeps the maximum: a lower bid is ignored, and an equal bid rewrites the same value.
        // Example: with a max of 300, a bid of 250 returns early, while a bid of 400 makes the max
        // 400.
        if (maxBidEcpm > biddingEcpm) {
            return;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("包含竞价层的广告商: ").append(adSourceName)
                    .append(" 当前最大竞价价格: ").append(maxBidEcpm)
                    .append(" 竞价广告返回竞价价格: ").append(biddingEcpm);
        }
        maxBidEcpm = biddingEcpm;
    }

    /**
     * 确定是否广告源应该被跳过
     *
     * @return 如果没有更多的代码位可用，或不包含竞价层、达到下限且有保价广告返回则跳过, 否则不跳过
     */
    public boolean isFinished(boolean reachLowerLimit) {
        // 没有更多的代码位可用
        return currentLevel >= levels.size()
                // 不包含竞价层、达到下限且有保价广告返回
                || (!containsBidding && reachLowerLimit && insuranceReturned);
    }

    /**
     * 重置广告源；包含竞价层时从最后一层开始，否则从第一层开始
     */
    public void reset(boolean containsBidding) {
        // Clears the per-round bid and insurance state; foundHigherEcpmLevel keeps its value until
        // findStartLevel runs again.
        maxBidEcpm = -1;
        insuranceReturned = false;
        // 包含竞价层
        if (containsBidding) {
            if (levels.size() > 0) {
                currentLevel = levels.size() - 1;
            }
        } else {
            currentLevel = 0;
        }
    }

    /**
     * 从最后一层往前查找第一个含有保价高于最大竞价价格的代码位的层，作为起始层级
     */
    public void findStartLevel() {
        // Scans levels from last to first, and items within a level in list order, stopping at the
        // first item whose getContentType value exceeds maxBidEcpm. currentLevel moves only on a
        // match and otherwise keeps its prior value. Example: with maxBidEcpm 300 and levels
        // priced [500], [200], [100] from index 0, levels 2 and 1 fail, and level 0 matches and
        // becomes currentLevel. With maxBidEcpm still -1, any value of 0 or more matches in the
        // last non-empty level.
        foundHigherEcpmLevel = false;
        int configLevel = 0;
        for (int level = levels.size() - 1; level >= 0; level--) {
            for (AdContentItem item : levels.get(level).getItems()) {
                int ecpm = item.getContentType();
                configLevel = item.config.status;
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("查找起始层级，")
                            .append("现有广告商: ").append(item.config.cp)
                            .append(" 代码位: ").append(item.config.placeId)
                            .append(" 保价价格: ").append(ecpm)
                            .append(" 配置优先级: ").append(configLevel)
                            .append(" 该广告商最大竞价价格: ").append(maxBidEcpm);
                }
                // The comparison is strict, so an item priced equal to the bid does not qualify.
                if (ecpm > maxBidEcpm) {
                    foundHigherEcpmLevel = true;
                    break;
                }
            }
            if (foundHigherEcpmLevel) {
                // 遍历时定位到这
                currentLevel = level;
                break;
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("广告商: ").append(adSourceName).append(" 包含竞价层")
                    .append("，遍历后获取起始层级: ").append(currentLevel)
                    .append(" 配置优先级: ").append(configLevel)
                    .append(" 是否找到大于竞价价格的保价代码位: ").append(foundHigherEcpmLevel);
        }
    }

    /**
     * 过滤当前层级的广告内容项，获取符合条件的广告内容项
     */
    @Nullable
    private List<AdContentItem> filterLevelItems(WaterfallLevel levelItem, int originId) {
        // Builds a new list on each call; it is empty when the level has no items or the filter
        // rejects all of them.
        List<AdContentItem> filterItems = new ArrayList<>();
        List<AdContentItem> items = levelItem.getItems();
        for (AdContentItem item : items) {
            // 广告交由过滤器过滤
            if (!AdFilterManager.getInstance().shouldFilter(item, originId)) {
                filterItems.add(item);
            }
        }
        return filterItems;
    }
}
