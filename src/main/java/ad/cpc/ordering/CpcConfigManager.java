/*
 * Holds one shared instance that turns a FullScreenConfig into ad ranking rules and answers
 * ranking questions about individual ads. loadConfig clears the lookups and refills them from the
 * config, then rebuilds the percent ranges and the ordered place list. configType picks the active
 * mode: 4 whitelist, 6 budget rank, 7 percent draw, 8 click-sorted order. Query methods return
 * neutral values when their mode is off. Percent mode draws the next cp at random once both the
 * config and startCpcSelection have arrived. Sort mode reorders places by click count and persists
 * that order through RecordUtils, locking on cpcItems.
 */
package ad.cpc.ordering;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import tc.t2.t0.tb.fullscreen.FullScreenConfig;
import tc.t2.t0.tb.fullscreen.PercentRange;
import tc.t2.t0.tb.fullscreen.PlaceItem;
import app.ads.core.strategy.record.RecordStore;
import app.ads.core.strategy.record.RecordUtils;
import ad.view.core.AdController;
import ad.view.core.base.AdExtra;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.manager.AdManager;

public class CpcConfigManager implements RecordStore {

    /**
     * Mode selector. loadConfig sets it to 0 before reading the config, and resetState sets it to
     * -1, so neither value turns on any mode.
     */
    private int configType;
    /**
     * Only the value 1 matters; shouldUsePriority also requires that percent and sort modes are
     * off.
     */
    private int priorityTrigger;
    /**
     * A value of 1 makes isCpcActive true whatever the type.
     */
    private int bidMode; // 竞价命中逻辑
    private static final CpcConfigManager INSTANCE = new CpcConfigManager();

    /**
     * Keyed by cp name concatenated with code id; the value is the entry's position in
     * cfg.placeList, and a lower position ranks earlier.
     */
    public Map<String, Integer> whiteListIndex = new HashMap<>();  // 广告白名单
    public Set<String> blackList = new HashSet<>(); // 广告黑名单
    /**
     * Same cp plus code id key; a missing key reads as 0 in getCpmAverage.
     */
    public Map<String, Integer> cpmAverages = new HashMap<>();    // 广告cpm均价
    /**
     * Keyed by cp name alone, with the value being its position in cpTitleRankList.
     */
    public Map<String, Integer> budgetRank = new HashMap<>(); // 预算排序优先级
    public final String otherTag = "other";
    /**
     * Named cps from percentItems, excluding the "other" entry; shouldHitCp uses it to tell named
     * cps from the rest.
     */
    public Set<String> percentCps = new HashSet<>();
    /**
     * Weighted ranges over one integer line; buildPercentItems may drop entries and repack their
     * low bounds.
     */
    public List<PercentRange> percentItems = new ArrayList<>();
    /**
     * Set only by pickNextCp and read by shouldHitCp; it is cleared at the start of every pick.
     */
    private String nextCp;
    /**
     * Raw config text last applied in percent mode; identical text skips the rebuild.
     */
    public String lastConfigKey = "";
    /**
     * Cp names in cpcItems other than "other"; any cp outside this set is matched to the first
     * unnamed entry in indexOfCp.
     */
    public Set<String> sortedCps = new HashSet<>();
    /**
     * The list object also serves as the lock for every read and write of the sorted order.
     */
    public final List<PlaceItem> cpcItems = new ArrayList<>();
    /**
     * Both this flag and percentUpdated must be true before pickIfReady draws.
     */
    public boolean hasStarted = false;
    public boolean percentUpdated = false;

    /**
     * Draws a uniform value in [0, total) and picks the range whose [low, high) contains it. For
     * example, A 0..30 and other 30..100 with a draw of 45 gives "other". If total is 0, or no
     * range contains the draw, nextCp stays cleared.
     */
    private void pickNextCp() {
        List<PercentRange> selectedRanges = new ArrayList<>();
        int total = buildPercentItems(selectedRanges);

        nextCp = "";
        if (total == 0) {
            return;
        }
        Random random = new Random();
        int targetValue = random.nextInt(total);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            for (PercentRange range : selectedRanges) {
                String log = "检测厂商：" + range.cpName
                        + " 百分比范围：" + range.low + " ~ " + range.high
                        + " 随机值：" + targetValue
                        + " 总值：" + total;
            }
        }
        for (PercentRange selectedRange : selectedRanges) {
            // Half-open bounds keep adjacent ranges from both matching the same value.
            if (targetValue >= selectedRange.low && targetValue < selectedRange.high) {
                nextCp = selectedRange.cpName;
                String log = "下一个需要命中的cp：" + nextCp;
                break;
            }
        }
    }

    /**
     * idx is the ad's level, which getBidIndex set to its position in cpcItems. The clicked
     * entry's weight rises by one and the list is re-sorted by weight, so it moves behind
     * unclicked entries. For example, with A, B and C all at weight 0, a click on index 0 gives B,
     * C, A.
     */
    private void recordClick(int idx) {
        synchronized (cpcItems) {
            if (idx < 0 || idx >= cpcItems.size()) {
                // Ignores out-of-range levels, including the -1 that indexOfCp returns when
                // nothing matches.
                return;
            }
            // On expiry every weight returns to 0 before this click is counted, so counting starts
            // over.
            if (isExpired()) {
                AdManager.getInstance().getConfigManager().isDebug();
                clearRecords();
                for (PlaceItem item : cpcItems) {
                    item.weight = 0;
                }
            }
            PlaceItem item = cpcItems.get(idx);
            item.weight = item.weight + 1;
            Collections.sort(cpcItems, (left, right) -> {
                int compare = left.weight - right.weight;
                if (compare == 0) {
                    // Ties fall back to the config index, which keeps equal-weight entries in
                    // config order.
                    compare = left.index - right.index;
                }
                return compare;
            });
            String log = "更新占位排序列表，发生点击的厂商: "
                    + item.cpName + " 数据: " + Util.Gson.toJson(cpcItems);
            // Persists the new order so updateCpcItems can restore it when the list is empty.
            setRecords(cpcItems);
        }
    }

    /**
     * Clears only the config-derived lookups and mode fields; the percent and sort state is
     * rebuilt afterwards by updatePercentConfig and updateCpcItems.
     */
    private void resetState() {
        AdManager.getInstance().getConfigManager().isDebug();
        whiteListIndex.clear();
        blackList.clear();
        cpmAverages.clear();
        budgetRank.clear();
        configType = -1;
        bidMode = -1;
        priorityTrigger = -1;
    }

    /**
     * Keeps the "other" range and every range whose channel can show, and sums their spans. If any
     * range was dropped, percentItems is rewritten with only the kept ranges, with low bounds
     * packed from 0. For example, A span 20, B span 30 hidden, other span 50 gives a total of 70,
     * with A at low 0 and other at low 20.
     */
    private int buildPercentItems(@NonNull List<PercentRange> selectedRanges) {
        int offset = 0;
        int total = 0;
        for (PercentRange percentItem : percentItems) {
            boolean isOther = otherTag.equals(percentItem.cpName);
            if (isOther || FullScreenManager.getInstance().canShowForChannel(percentItem.cpName)) {
                selectedRanges.add(percentItem);
                total = total + percentItem.span;
            }
        }
        // Ranges are repacked only when something was dropped; otherwise the parsed bounds stay as
        // they were.
        if (selectedRanges.size() != percentItems.size()) {
            percentItems.clear();
            for (PercentRange selectedRange : selectedRanges) {
                selectedRange.setLow(offset);
                percentItems.add(selectedRange);
                offset = offset + selectedRange.span;
            }
        }
        return total;
    }

    /**
     * Called by both startCpcSelection and updatePercentConfig, so whichever of the two comes
     * second triggers the first draw.
     */
    private void pickIfReady() {
        if (!percentUpdated || !hasStarted) {
            return;
        }
        pickNextCp();
    }

    /**
     * Outside type 8 it empties the list and the stored records. In type 8 the list is reloaded in
     * config order when updateRecords reports a change or the records have expired. An empty list
     * is otherwise filled from stored records, falling back to config order. In any other case the
     * in-memory click order is kept.
     */
    private void updateCpcItems(@NonNull FullScreenConfig cfg) {
        if (configType != 8) {
            AdManager.getInstance().getConfigManager().isDebug();
            synchronized (cpcItems) {
                cpcItems.clear();
                sortedCps.clear();
            }
            removeRecords();
            return;
        }

        synchronized (cpcItems) {
            List<PlaceItem> configItems = cfg.parsePlaceItems();
            String cfgString = cfg.rawValue;
            boolean configChanged = updateRecords(cfgString, configItems);
            boolean updateItems = false;
            if (configChanged || isExpired()) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String log = "排序模式，是否更新了配置: " + configChanged;
                }
                updateItems = true;
                cpcItems.clear();
                cpcItems.addAll(configItems);
            } else if (cpcItems.size() <= 0) {
                List<PlaceItem> records = getRecords();
                if (records.size() > 0) {
                    AdManager.getInstance().getConfigManager().isDebug();
                    cpcItems.addAll(records);
                } else {
                    cpcItems.addAll(configItems);
                }
                updateItems = true;
            }
            // sortedCps is rebuilt only when the list was replaced, because a kept list still has
            // the same names.
            if (updateItems) {
                sortedCps.clear();
                for (PlaceItem item : cpcItems) {
                    if (!otherTag.equals(item.cpName)) {
                        sortedCps.add(item.cpName);
                    }
                }
            }
        }
    }

    /**
     * Outside type 7 it clears the percent state. A null raw value, or one equal to lastConfigKey,
     * leaves the existing ranges and nextCp untouched.
     */
    private void updatePercentConfig(@NonNull FullScreenConfig cfg) {
        if (configType != 7) {
            percentItems.clear();
            percentCps.clear();
            lastConfigKey = "";
            return;
        }
        String configValue = cfg.rawValue;
        if (configValue == null) {
            return;
        }
        if (configValue.equals(lastConfigKey)) {
            return;
        }
        percentUpdated = true;
        percentItems.clear();
        percentItems.addAll(cfg.parsePercentRanges());
        percentCps.clear();
        for (PercentRange percentItem : percentItems) {
            if (!otherTag.equals(percentItem.cpName)) {
                percentCps.add(percentItem.cpName);
            }
        }
        pickIfReady();
        // The key is stored after the draw, so a reload with the same text never triggers a second
        // draw.
        lastConfigKey = cfg.rawValue;
    }

    public CpcConfigManager() {
    }

    public static CpcConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 返回广告商在排序列表中的索引，越小排序越靠前。
     *
     * @param cp 广告商标识
     * @return 广告商在列表中的索引，未找到时返回 -1
     */
    private int indexOfCp(String cp) {
        // On expiry, weights are zeroed and the list is put back in config order. A named cp
        // returns the position of its own entry; any other cp returns the position of the first
        // entry not in sortedCps. For example, with [B, other, A], a query for A gives 2 and one
        // for X gives 1. Returns -1 when nothing matches.
        synchronized (cpcItems) {
            if (isExpired()) {
                AdManager.getInstance().getConfigManager().isDebug();
                clearRecords();
                for (PlaceItem item : cpcItems) {
                    item.weight = 0;
                }
                Collections.sort(cpcItems, ((left, right) -> left.index - right.index));
            }
            int index = 0;
            for (PlaceItem item : cpcItems) {
                if (sortedCps.contains(cp)) {
                    String log = "待检测的是具体的厂商: " + cp + " 排序中的目标厂商: " + item.cpName + " 索引: " + index;
                    if (item.cpName.equals(cp)) {
                        return index;
                    }

                } else {
                    String log = "待检测的是其他厂商: " + cp + " 排序中的目标厂商: " + item.cpName
                            + " 排序中的目标厂商，是否是其他: " + !sortedCps.contains(item.cpName)
                            + " 索引: " + index;
                    if (!sortedCps.contains(item.cpName)) {
                        return index;
                    }
                }
                index++;
            }
            return -1;
        }
    }


    /**
     * Clearing lastConfigKey makes the next loadConfig reparse the percent ranges even if the text
     * is unchanged.
     */
    public void reset() {
        lastConfigKey = "";
        hasStarted = false;
    }

    /**
     * Type 7 redraws nextCp for the next round directly, without the readiness flags. Type 8
     * counts a click at the level stored by getBidIndex.
     */
    public void onAdPrepared(NativeAdResponse nativeAd) {
        if (configType == 7) {
            pickNextCp();
            return;
        }
        if (configType == 8) {
            recordClick(nativeAd.getAdInfo().getExtra().level);
        }
    }

    public void startCpcSelection() {
        hasStarted = true;
        pickIfReady();
    }

    /**
     * configType is set to 0 before the null check, so a null config leaves every mode off. Both
     * update calls run last because they branch on the new configType.
     */
    public void loadConfig(FullScreenConfig cfg) {
        resetState();
        configType = 0;

        if (cfg == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return;
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String f = "获取到配置: " + new Gson().toJson(cfg);
            String f1 = "白名单配置: " + new Gson().toJson(cfg.placeList);
            String f2 = "黑名单配置: " + new Gson().toJson(cfg.blackPlaceList);
            String f3 = "bidding代码位cpm平均值: " + new Gson().toJson(cfg.bdEcpmList);
            String f4 = "预算排序: " + new Gson().toJson(cfg.cpTitleRankList);
            String f5 = "竞价命中逻辑 1最高价 2时间早: " + cfg.biddingHitLogic;
            String f6 = "type: " + cfg.type;
            String f7 = "priorityTrigger: " + cfg.priorityTrigger;
        }

        configType = cfg.type;
        priorityTrigger = cfg.priorityTrigger;
        bidMode = cfg.biddingHitLogic;

        if (cfg.placeList != null) {
            int size = cfg.placeList.size();
            for (int i = 0; i < size; i++) {
                FullScreenConfig.BidPlace bid = cfg.placeList.get(i);
                String key = bid.cpName + bid.placeId;
                // A duplicated key keeps the later list position, because put overwrites the
                // earlier one.
                whiteListIndex.put(key, i);
            }
        }

        if (cfg.blackPlaceList != null) {
            for (FullScreenConfig.BidPlace bid : cfg.blackPlaceList) {
                String key = bid.cpName + bid.placeId;
                blackList.add(key);
            }
        }

        if (cfg.bdEcpmList != null) {
            for (FullScreenConfig.BidPlace bid : cfg.bdEcpmList) {
                if (bid == null) {
                    continue;
                }
                String key = bid.cpName + bid.placeId;
                cpmAverages.put(key, bid.ecpm);
            }
        }

        if (cfg.cpTitleRankList != null) {
            int size = cfg.cpTitleRankList.size();
            for (int i = 0; i < size; i++) {
                // A duplicated name keeps its last position.
                budgetRank.put(cfg.cpTitleRankList.get(i), i);
            }
        }

        updatePercentConfig(cfg);
        updateCpcItems(cfg);
    }

    public void setCpcLoaded(boolean cpcLoaded) {
        this.cpcLoaded = cpcLoaded;
    }

    private boolean cpcLoaded;

    /**
     * Checks the whitelist even when whitelist mode is off, and marks a matching ad with poolSlot
     * 1.
     */
    public boolean tryMatchWhiteList(NativeAdResponse response) {
        String size = response.getAdInfo().getCp() + response.getAdInfo().getCodeId();
        if (whiteListIndex.containsKey(size)) {
            response.getAdInfo().getExtra().poolSlot = 1;
            AdManager.getInstance().getConfigManager().isDebug();
            return true;
        } else {
            AdManager.getInstance().getConfigManager().isDebug();
            return false;
        }
    }

    public boolean shouldUsePriority() {
        return (priorityTrigger == 1 && !isPercentMode() && !isSortMode());
    }

    /**
     * Loads at most once until setCpcLoaded(false) is called. It skips the load when no cache
     * delay is configured or when FullScreenManager.isInCooldown returns false; otherwise it loads
     * and sets the flag.
     */
    public void loadCpcConfig() {
        if (CpcConfigManager.getInstance().isCpcLoaded()) {
            YYLog.logD("loadCpcConfig", "本轮已经加载过:");
            return;
        }
        int time = FullScreenManager.getInstance().getCacheDelay();
        if (time <= 0) {
            YYLog.logD("loadCpcConfig", "没有配置缓存时间:");
            return;
        }
        if (!FullScreenManager.getInstance().isInCooldown()) {
            YYLog.logD("loadCpcConfig", "未达到缓存时间:");
            return;
        }
        YYLog.logD("loadCpcConfig", "达到缓存时间，开始加载:");
        AdManager.getInstance().getReadAd().load(0);
        CpcConfigManager.getInstance().setCpcLoaded(true);
    }

    /**
     * Returns 0 when the mode is off. A listed ad gets its list position, which is also stored as
     * its level. An unlisted ad gets Integer.MAX_VALUE, so it ranks after every listed ad.
     */
    public int getWhiteListIndex(NativeAdResponse response) {
        if (!isWhiteListMode()) {
            return 0;
        }
        String whiteListKey = response.getAdInfo().getCp() + response.getAdInfo().getCodeId();
        if (whiteListIndex.containsKey(whiteListKey)) {
            Integer index = whiteListIndex.get(whiteListKey);
            if (index != null) {
                response.getAdInfo().getExtra().level = index;
                return index;
            }
        }
        return Integer.MAX_VALUE;

    }

    /**
     * Stores the sort position as the ad's level, which onAdPrepared later passes to recordClick.
     */
    public int getBidIndex(NativeAdResponse response) {
        if (!isSortMode()) {
            return -1;
        }
        response.getAdInfo().getExtra().level = indexOfCp(response.getAdInfo().getCp());
        return response.getAdInfo().getExtra().level;
    }

    public int getCpmAverage(AdController response) {
        String cpmKey = response.getAdInfo().getCp() + response.getAdInfo().getCodeId();
        Integer cpmAvgValue = cpmAverages.get(cpmKey);
        if (cpmAvgValue != null) {
            return cpmAvgValue;
        }
        return 0;
    }

    /**
     * Looks up by the extra's cpName, not getCp. Returns 0 when the mode is off and
     * Integer.MAX_VALUE for an unlisted cp.
     */
    public int getBudgetRank(NativeAdResponse response) {
        if (!isBudgetMode()) {
            return 0;
        }
        String budgetRankKey = response.getAdInfo().getExtra().cpName;
        Integer budgetRankValue = budgetRank.get(budgetRankKey);
        if (budgetRankValue != null) {
            response.getAdInfo().getExtra().level = budgetRankValue;
            return budgetRankValue;
        }
        return Integer.MAX_VALUE;
    }

    public int getAdType() {
        return configType;
    }

    public int getConfigType() {
        return configType;
    }

    public boolean isBudgetMode() {
        boolean isBudgetMode = (configType == 6) && (budgetRank.size() > 0);
        return isBudgetMode;
    }

    public boolean isWhiteListMode() {
        boolean isWhiteListMode = configType == 4 && whiteListIndex.size() > 0;
        return isWhiteListMode;
    }

    public boolean isPercentMode() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            if (configType != 7) {
                String log = "当前type不是百分比类型，type：" + configType;
            }
            percentItems.size();
        }
        return configType == 7 && percentItems.size() > 0;
    }

    public boolean isSortMode() {
        return configType == 8 && cpcItems.size() > 0;
    }

    /**
     * The budget check uses the extra's cpName and the whitelist check uses cp plus code id. Each
     * check applies only in its own mode, and configType allows at most one of those modes at a
     * time.
     */
    public boolean isInAnyList(NativeAdResponse response) {
        AdExtra adExtra = response.getAdInfo().getExtra();

        if (isBudgetMode()) {
            if (budgetRank.containsKey(adExtra.cpName)) {
                return true;
            }
        }

        String whiteListKey = response.getAdInfo().getCp() + response.getAdInfo().getCodeId();
        if (isWhiteListMode()) {
            if (whiteListIndex.containsKey(whiteListKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBudgetList(NativeAdResponse response) {
        AdExtra adExtra = response.getAdInfo().getExtra();
        if (isBudgetMode()) {
            return budgetRank.containsKey(adExtra.cpName);
        }
        return false;
    }

    public boolean isInWhiteList(NativeAdResponse response) {
        String whiteListKey = response.getAdInfo().getCp() + response.getAdInfo().getCodeId();
        return isWhiteListMode() && whiteListIndex.containsKey(whiteListKey);
    }

    public boolean isCpcLoaded() {
        return cpcLoaded;
    }

    public boolean isCpcActive() {
        if (bidMode == 1 || isPercentMode() || isSortMode()) {
            return true;
        }
        return false;

    }

    /**
     * When the drawn entry is "other", any cp outside percentCps is a hit. Otherwise only an exact
     * name match counts. For example, with ranges A and other and "other" drawn, B hits and A does
     * not.
     */
    public boolean shouldHitCp(String cp) {
        if (!isPercentMode()) {
            return false;
        }
        String log = "判断是否命中概率百分比模式，需要检测的cp：" + cp
                + " 是否是具体的厂商: " + percentCps.contains(cp)
                + " 前一轮全屏模式下随机后需要命中的cp: " + nextCp;
        if (otherTag.equals(nextCp)) {
            return !percentCps.contains(cp);
        }
        return cp.equals(nextCp);
    }

    /**
     * Applies in every mode, because the blacklist is filled whenever the config has one.
     */
    public boolean isInBlackList(AdController response) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String log = "广告是否在黑名单: "
                    + blackList.contains(response.getAdInfo().getCp() + response.getAdInfo().getCodeId())
                    + " 广告商: " + response.getAdInfo().getCp()
                    + " 代码位: " + response.getAdInfo().getCodeId();
        }
        return blackList.contains(response.getAdInfo().getCp() + response.getAdInfo().getCodeId());
    }

    /**
     * The RecordStore methods below all pass this instance to RecordUtils, which holds the stored
     * list, its config text and its expiry.
     */
    @Override
    public boolean updateRecords(String cfg, List items) {
        return RecordUtils.updateRecordsIfChanged(this, cfg, items);
    }

    @Override
    public void clearRecords() {
        RecordUtils.resetDate(this);
    }

    @Override
    public boolean isExpired() {
        return RecordUtils.clearIfNewDay(this);
    }

    @Override
    public void removeRecords() {
        RecordUtils.resetAll(this);
    }

    @Override
    public List getRecords() {
        return RecordUtils.loadRecords(this);
    }

    @Override
    public void setRecords(List items) {
        RecordUtils.saveRecords(this, items);
    }

    /** Guangdiantong, Toutiao and Baidu go first when priority is on. */
    public boolean isPriorityCp(String cp) {
        // A case-sensitive match against four fixed names.
        return "guangdiantong".equals(cp) || "gdt".equals(cp) || "toutiao".equals(cp) || "baidu".equals(cp);
    }
}
