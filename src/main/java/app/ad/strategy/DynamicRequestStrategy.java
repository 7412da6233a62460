/*
 * Builds the waterfall of ad levels for a request. It combines static levels taken from each
 * config's status with per-provider dynamic levels cut out around the user's current level. init
 * merges the inputs, buckets ordinary ads into levelMap by status / 10, and hands fixed ads of
 * dynamic providers to sortAndGroup, which ranks them by weight into adGroups. getLevels copies
 * levelMap and, when the config lists providers, asks filterAndLayout for a window of levels per
 * provider, renumbers them from 1 and merges them in. appendLevel fills the userPath and fullPath
 * buffers that reportDynamic passes to AdTracker.
 */
package app.ad.strategy;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.waterfall.WaterfallLevel;
import ad.content.model.AdContentItem;
import app.ad.config.bean.DynamicReqCfg;
import app.ad.loader.filter.AdConfigHelper;
import app.ad.core.base.loader.level.AdLevelFilter;
import app.ad.manager.AdManager;
import app.ad.core.track.AdTracker;
import app.ads.config.AdConfig;

public class DynamicRequestStrategy {

    public final String TAG = "DynamicRequestStrategy";

    /**
     * Stays null until loadConfig obtains it. Its upStep and downStep size the window in
     * filterAndLayout, and a non-empty cpList turns dynamic layout on.
     */
    public DynamicReqCfg config;

    /**
     * Static levels keyed by status / 10, rebuilt by each init call; getLevels copies them rather
     * than adding to them.
     */
    public Map<Integer, WaterfallLevel> levelMap = new HashMap<>();
    /**
     * Per provider name, the levels built by sortAndGroup, cleared and refilled on every init and
     * read by filterAndLayout.
     */
    public final Map<String, List<WaterfallLevel>> adGroups = new HashMap<>();

    /**
     * Counts getLevels attempts made while no config is loaded; init sets it back to 0.
     */
    public int retryCount = 0;
    public final int maxRetryCount = 10;

    /**
     * reportDynamic sends data only while this is true; setReported is the only method here that
     * changes it.
     */
    public boolean reported = false;

    /**
     * Scratch buffers that appendLevel writes to; filterAndLayout replaces both for each provider,
     * so a report carries one provider's path.
     */
    public StringBuilder userPath = new StringBuilder();
    public StringBuilder fullPath = new StringBuilder();

    /**
     * Ranks each provider's fixed ads and splits them into numbered levels, one level per distinct
     * weight, storing the result in adGroups.
     */
    private void sortAndGroup(Map<String, List<AdConfig>> waitHandleDynamicMap) {
        adGroups.clear();
        //按广告位权重进行排序，生成一条或者多条隶属于广告商的链路
        for (Map.Entry<String, List<AdConfig>> waitHandleEntry : waitHandleDynamicMap.entrySet()) {
            List<AdConfig> waitHandleAdConfigList = waitHandleEntry.getValue();
            // Sorts in place by weight ecpmLevel * cpWeight / 100 in descending order, with
            // integer division; for example ecpmLevel 800 and cpWeight 50 give 400.
            Collections.sort(waitHandleAdConfigList, (left, right) -> {
                //由大到小
                int rightWeight = right.getEcpmLevel() * right.cpWeight / 100;
                int leftWeight = left.getEcpmLevel() * left.cpWeight / 100;
                return Integer.compare(rightWeight, leftWeight);
            });
            //开始生成广告商的瀑布流
            Map<Integer, WaterfallLevel> levelMap = new HashMap<>();
            //因为每行都是已经了排序好的，所以只要遇见权重不相同的，则一定是不同的层级
            int currentLevel = 0;
            // Because preWeight starts at 0, a first ad with non-zero weight opens level 1, while
            // a first ad of weight 0 stays at level 0. Example: weights 400, 400, 250 give levels
            // 1, 1, 2.
            int preWeight = 0;
            int count = 0;
            for (AdConfig config : waitHandleAdConfigList) {
                int currentWeight = config.getEcpmLevel() * config.cpWeight / 100;
                if (preWeight != currentWeight) {
                    currentLevel++;
                }
                preWeight = currentWeight;
                //获取或者创建当前节点
                count++;
                WaterfallLevel item = levelMap.get(currentLevel);
                if (null == item) {
                    item = new WaterfallLevel(currentLevel);
                    levelMap.put(currentLevel, item);
                }
                //最后一个广告位所在的节点为结束层
                boolean end = count == waitHandleAdConfigList.size();
                AdContentItem adContentItem = new AdContentItem(config, end, currentLevel);
                item.addItem(adContentItem);
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String logStr = "创建 广告商: " + waitHandleEntry.getKey() + " 代码位: " + config.placeId + " 广告保价价格: " + config.getEcpmLevel() + " 广告价格权重: " + config.cpWeight + " 是否是结束层: " + adContentItem.dynamicEnd + " 层级: " + adContentItem.dynamicLevel;
                }
            }

            //添加广告链
            this.adGroups.put(waitHandleEntry.getKey(), new ArrayList<>(levelMap.values()));
        }
    }

    /**
     * Builds the output map keyed by position from 0. Every provider's window is merged into the
     * same positions, so position 0 gathers the first kept level of each provider.
     */
    private Map<Integer, WaterfallLevel> filterAndLayout() {
        boolean debugEnabled = AdManager.getInstance().getConfigManager().isDebug();
        //返回最终的广告链路
        Map<Integer, WaterfallLevel> ret = new HashMap<>();
        for (Map.Entry<String, List<WaterfallLevel>> waitHandleEntry : adGroups.entrySet()) {
            String cpName = waitHandleEntry.getKey();
            final List<WaterfallLevel> levelList = waitHandleEntry.getValue();
            int userLevelIndex = 0;//用户当前确定的广告层级
            int userCurrentIndex = 0;//获取当前广告层级所处的循环中的位置
            List<WaterfallLevel> waitHandleLevelList = new ArrayList<>();
            //过滤各层，并记录用户所在层
            {
                int currentIndex = 0;
                for (WaterfallLevel currentLevel : levelList) {
                    // A level is judged by its first item; sortAndGroup never creates an empty
                    // level, so index 0 exists.
                    AdContentItem adContentItem = currentLevel.items.get(0);
                    //命中用户所在层：记录层级和位置，原样保留
                    if (adContentItem.getContentType() == AdConfigHelper.getContentTypeOf(cpName)) {
                        // A level whose type matches the provider's current content type is the
                        // user's level; if several match, the last one's level and position are
                        // kept.
                        userLevelIndex = adContentItem.dynamicLevel;
                        waitHandleLevelList.add(currentLevel);
                        userCurrentIndex = currentIndex;
                        currentIndex++;
                    } else {
                        //其他层：重建该层，去掉被过滤的广告
                        WaterfallLevel rebuildWaiterFallLevel = new WaterfallLevel(currentLevel.getLevel());
                        //过滤广告
                        for (AdContentItem item : currentLevel.items) {
                            // Filtered items are removed from every level except the user's. A
                            // level left empty is dropped and takes no index, so userCurrentIndex
                            // counts kept levels only.
                            if (AdLevelFilter.isLevelFiltered(item, 666)) {
                                if (debugEnabled) {
                                    String logStr = "被过滤掉 过滤 广告商: " + item.config.cp + " 层级: " + waitHandleEntry.getKey() + " 代码位: " + item.config.placeId + " 广告保价价格: " + item.getContentType() + " 广告价格权重: " + item.config.cpWeight + " 动态请求是否是结束层: " + item.dynamicEnd + " 动态请求层级: " + item.dynamicLevel;
                                }
                            } else {
                                rebuildWaiterFallLevel.addItem(item);
                            }
                        }
                        if (rebuildWaiterFallLevel.items.size() > 0) {
                            waitHandleLevelList.add(rebuildWaiterFallLevel);
                            currentIndex++;
                        }
                    }
                }
            }

            if (debugEnabled) {
                for (WaterfallLevel waterfallLevel : waitHandleLevelList) {
                    for (AdContentItem item : waterfallLevel.items) {
                        String logStr = "起始 过滤 广告商: " + item.config.cp + " 层级: " + waitHandleEntry.getKey() + " 代码位: " + item.config.placeId + " 广告保价价格: " + item.getContentType() + " 广告价格权重: " + item.config.cpWeight + " 动态请求是否是结束层: " + item.dynamicEnd + " 动态请求层级: " + item.dynamicLevel;
                    }
                }
            }

            //重新编排链路
            userPath = new StringBuilder();
            // Before this step both path buffers are replaced, so appendLevel writes only this
            // provider's entries.
            fullPath = new StringBuilder();
            int stepAfterFilter = 0;//向下请求的层数（含用户所在层）
            int endIndex = waitHandleLevelList.size();//过滤后的链路长度
            int realUpStep = 0;
            // userLevelIndex stays 0 when no level matched; then nothing is taken above and every
            // kept level is laid out downward.
            if (userLevelIndex != 0) {
                //向上回溯的层数
                realUpStep = this.config.upStep;
                int realDownStepWithCurrentLevel = 1 + this.config.downStep;
                //通过结束游标来确定向下的层数
                if (userCurrentIndex + realDownStepWithCurrentLevel > endIndex) {
                    //校正步长：超出了List界限，把不足的下步宽补到上步宽
                    int rightDownStepRest = endIndex - userCurrentIndex;   //最多能播到底层几个步长
                    realUpStep = this.config.upStep + realDownStepWithCurrentLevel - rightDownStepRest;
                    if (userCurrentIndex - realUpStep <= 0) {
                        realUpStep = userCurrentIndex;
                    }
                    stepAfterFilter = rightDownStepRest;
                } else if (userCurrentIndex - realUpStep <= 0) {
                    //保底逻辑：上方层数不足，把不足的上步宽补到下步宽
                    stepAfterFilter = realDownStepWithCurrentLevel + (realUpStep - userCurrentIndex);
                    if (userCurrentIndex + stepAfterFilter > endIndex) {
                        stepAfterFilter = endIndex - userCurrentIndex;
                    }
                    realUpStep = userCurrentIndex;
                } else {
                    // Enough room on both sides: upStep levels above, and below them the user's
                    // level plus downStep more.
                    stepAfterFilter = realDownStepWithCurrentLevel;
                }
            } else {
                realUpStep = 0;
                stepAfterFilter = endIndex;
            }

            if (debugEnabled) {
                String logStr = "动态请求过滤 广告商: " + cpName + " 配置上步宽: " + this.config.upStep + " 配置下步宽: " + this.config.downStep + " 实际上步宽: " + realUpStep + " 实际下步宽: " + (stepAfterFilter - 1) + " 用户上次确定层级: " + userLevelIndex + " 循环中用户处于第几层: " + userCurrentIndex;
            }
            int currentWaitHandleLevel = 0;
            // Output positions 0 to realUpStep - 1 take the levels directly above the user's
            // level, nearest last.
            for (int i = 0; i < realUpStep; i++) {
                WaterfallLevel wfl = waitHandleLevelList.get(userCurrentIndex - realUpStep + currentWaitHandleLevel);
                appendLevel(currentWaitHandleLevel, wfl, ret, false);
                currentWaitHandleLevel++;
            }
            int startIndex = 0;
            boolean checkFirst = false;
            // userCurrentIndex walks down from the user's level, and each kept level gets the next
            // output position.
            for (int i = 0; i < stepAfterFilter; i++) {
                WaterfallLevel wfl = waitHandleLevelList.get(userCurrentIndex);
                // Only the first downward level gets checkFirst, so userPath holds just its items.
                // The filtered copy only decides whether the level is appended; the original items
                // are what get appended. A skipped level takes no output position.
                if (startIndex == 0 && userLevelIndex != 0) {
                    //起始层：过滤后若没有剩余广告，则跳过该层
                    checkFirst = true;
                    WaterfallLevel rebuildWaiterFallLevel = new WaterfallLevel(wfl.getLevel());
                    //过滤广告
                    for (AdContentItem item : wfl.items) {
                        if (AdLevelFilter.isLevelFiltered(item, 666)) {
                            continue;
                        }
                        rebuildWaiterFallLevel.addItem(item);
                    }
                    if (rebuildWaiterFallLevel.items.size() > 0) {
                        appendLevel(currentWaitHandleLevel, wfl, ret, checkFirst);
                    } else {
                        // Together with the increment below, this leaves the position unchanged,
                        // so the next level takes the slot of the skipped one.
                        currentWaitHandleLevel--;
                    }
                } else {
                    appendLevel(currentWaitHandleLevel, wfl, ret, checkFirst);
                }
                checkFirst = false;
                startIndex++;
                currentWaitHandleLevel++;
                userCurrentIndex++;
            }
            // fullPath starts with a comma, which substring(1) removes. The configured step sizes
            // are passed along with the actual ones.
            reportDynamic(cpName, this.config.upStep, this.config.downStep, realUpStep, stepAfterFilter, this.userPath.toString(), this.fullPath.length() > 0 ? this.fullPath.substring(1) : "");
        }

        if (debugEnabled) {
            for (Map.Entry<Integer, WaterfallLevel> waterfallLevelEntry : ret.entrySet()) {
                for (AdContentItem item : waterfallLevelEntry.getValue().items) {
                    String logStr = "过滤 广告商: " + item.config.cp + " 层级: " + waterfallLevelEntry.getKey() + " 代码位: " + item.config.placeId + " 广告保价价格: " + item.getContentType() + " 广告价格权重: " + item.config.cpWeight + " 动态请求是否是结束层: " + item.dynamicEnd + " 动态请求层级: " + item.dynamicLevel;
                }
            }
        }
        return ret;
    }

    /**
     * Merges every item of waitLevelItem into the level stored at key level, creating that level
     * if missing. It writes ",placeId:contentType" to fullPath, and also to userPath when
     * isUserLevel is set.
     */
    private void appendLevel(int level, final WaterfallLevel waitLevelItem, Map<Integer, WaterfallLevel> levelMap, boolean isUserLevel) {
        WaterfallLevel levelItem = levelMap.get(level);
        if (null == levelItem) {
            levelItem = new WaterfallLevel(level);
            levelMap.put(level, levelItem);
        }
        for (AdContentItem currentAdContentItem : waitLevelItem.items) {
            //用户所在层记录到用户路径，所有层都记录到完整路径
            levelItem.addItem(currentAdContentItem);
            if (isUserLevel) {
                // When the user's level lands at output position 0, userPath gets "0" per item
                // instead of placement details.
                if (level == 0) {
                    userPath.append("0");
                } else {
                    userPath.append(",").append(currentAdContentItem.config.placeId).append(":").append(currentAdContentItem.getContentType());
                }
            }
            fullPath.append(",").append(currentAdContentItem.config.placeId).append(":").append(currentAdContentItem.getContentType());
        }
    }

    /**
     * Loads only while no config exists. The provider map is set up only when the loaded config
     * lists providers.
     */
    private void loadConfig() {
        if (null == this.config) {
            this.config = AdManager.getInstance().getReadAd().getConfig();
            if (hasDynamicSteps()) {
                AdConfigHelper.initCpMapWithDynamicConfig(config);
            }
        }
    }

    /**
     * Does nothing unless reported is true.
     */
    private void reportDynamic(String cp, int configUpStep, int configDownStep, int upStep, int downStep, String userStartValue, String userRealStepValue) {
        if (!reported) {
            return;
        }
        // An empty userPath becomes "0". Any other value except "0" loses its first character, the
        // comma that appendLevel put in front.
        if (TextUtils.isEmpty(userStartValue)) {
            userStartValue = "0";
        } else if (!userStartValue.equals("0")) {
            userStartValue = userStartValue.substring(1);
        }
        AdTracker.reportDynamic(cp, configUpStep, configDownStep, upStep, downStep, userStartValue, userRealStepValue);
    }

    /**
     * Returns the static levels plus, when providers are configured, the dynamic levels; levelMap
     * and adGroups must come from init, which this method calls itself while the config is
     * missing.
     */
    public List<WaterfallLevel> getLevels(List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        if (null == this.config) {
            // While no config is loaded, each call retries loading and rebuilding, as long as
            // retryCount stays below maxRetryCount.
            if (retryCount < maxRetryCount) {
                loadConfig();
                init(adContentList, defaultAdContentList);
                retryCount++;
            }
        }

        // Copies each level so that dynamic items added below never reach levelMap and repeated
        // calls start from the same static levels.
        Map<Integer, WaterfallLevel> dynamicLevels = new HashMap<>();
        for (Map.Entry<Integer, WaterfallLevel> levelEntry : levelMap.entrySet()) {
            int level = levelEntry.getKey();
            WaterfallLevel currentFallLevel = levelEntry.getValue();
            WaterfallLevel copiedFallLevel = new WaterfallLevel(currentFallLevel.getLevel());
            for (AdContentItem item : currentFallLevel.items) {
                copiedFallLevel.addItem(item);
            }
            dynamicLevels.put(level, copiedFallLevel);
        }

        if (hasDynamicSteps()) {
            //获取本次动态请求的链路
            Map<Integer, WaterfallLevel> ret = filterAndLayout();
            //结束游标
            int maxLevel = ret.size();
            // filterAndLayout fills positions from 0 with no gaps, so position i becomes level i +
            // 1; for example 3 positions give levels 1, 2 and 3, merged with any static level of
            // the same number.
            for (int i = 0; i < maxLevel; i++) {
                int currentLevel = i + 1;
                WaterfallLevel wfl = ret.get(i);
                wfl.setLevel(currentLevel);
                WaterfallLevel levelItem = dynamicLevels.get(currentLevel);
                if (null == levelItem) {
                    levelItem = new WaterfallLevel(currentLevel);
                    dynamicLevels.put(currentLevel, levelItem);
                }
                for (AdContentItem currentAdContentItem : wfl.items) {
                    // New items are created so that only those in the last dynamic level are
                    // marked as the end, while each keeps its provider-level number.
                    levelItem.addItem(new AdContentItem(currentAdContentItem.config, currentLevel == maxLevel, currentAdContentItem.dynamicLevel));
                }
            }
        }
        return new ArrayList<>(dynamicLevels.values());
    }

    /**
     * True only when a config is loaded and its cpList holds at least one entry.
     */
    public boolean hasDynamicSteps() {
        return null != this.config && null != this.config.cpList && this.config.cpList.size() > 0;
    }

    /**
     * Rebuilds levelMap and adGroups from the two lists; either list may be null and is then
     * skipped.
     */
    public void init(List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        List<AdConfig> waitHandleList = new ArrayList<>();
        // 1. 合并两个列表
        if (adContentList != null) {
            waitHandleList.addAll(adContentList);
        }
        if (defaultAdContentList != null) {
            waitHandleList.addAll(defaultAdContentList);
        }

        // The config must be loaded before hasDynamicSteps is checked, or the first call would
        // treat every provider as static.
        loadConfig();
        retryCount = 0;
        boolean dynamicSteps = hasDynamicSteps();
        //本次需要动态请求的广告商
        Map<String, List<AdConfig>> waitHandleDynamicMap = new HashMap<>();
        // 2. 按层级分组
        levelMap.clear();

        for (AdConfig adConfig : waitHandleList) {

            // Fixed ads are checked before default ads and never enter levelMap. They are kept
            // only for dynamic providers while dynamic steps are on, and are otherwise dropped.
            if (adConfig.isFixAd()) {
                if (dynamicSteps && AdConfigHelper.isDynamicCp(adConfig.cp)) {
                    List<AdConfig> waitHandleAdConfigList = waitHandleDynamicMap.get(adConfig.cp);
                    if (null == waitHandleAdConfigList) {
                        waitHandleAdConfigList = new ArrayList<>();
                        waitHandleDynamicMap.put(adConfig.cp, waitHandleAdConfigList);
                    }
                    waitHandleAdConfigList.add(adConfig);
                }
                continue;
            }
            // 跳过默认模式广告
            if (adConfig.isDefaultAd()) {
                continue;
            }

            // 计算层级：status / 10
            int level = adConfig.status / 10;

            // 获取或创建层级
            WaterfallLevel waterfallLevel = levelMap.get(level);
            // Example: status 35 puts the ad in level 3, the same level number space that
            // getLevels later merges dynamic levels into.
            if (waterfallLevel == null) {
                waterfallLevel = new WaterfallLevel(level);
                levelMap.put(level, waterfallLevel);
            }

            // 添加广告项
            AdContentItem item = new AdContentItem(adConfig);
            waterfallLevel.addItem(item);
        }
        // Runs even with an empty map, which leaves adGroups empty.
        sortAndGroup(waitHandleDynamicMap);
    }

    /**
     * Turns the sending of dynamic-layout data through AdTracker on or off.
     */
    public void setReported(boolean reportedData) {
        this.reported = reportedData;
    }
}
