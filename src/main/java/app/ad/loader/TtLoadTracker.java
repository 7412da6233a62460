/*
 * Tracks, per site, how many load rounds ran today. For ads whose cp matches the one value
 * recordBestAds accepts, it also keeps the placement with the largest content type for each ad
 * type key. The round count is read from AdCacheStore at construction, and startNewRound checks
 * for a day rollover, adds one and writes it back. updateBestAds walks waterfall levels to fill
 * the in-memory cache, and getCachedTtPosition reads it through the same key mapping. Nothing
 * clears that cache, so entries carry over between rounds and days.
 */
package app.ad.loader;

import android.util.Pair;
import android.util.SparseArray;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.List;

import app.ads.config.AdConfig;
import ad.content.model.AdContentItem;
import ad.waterfall.WaterfallLevel;
import reader.ad.cache.AdCacheStore;
import app.ad.manager.AdManager;

public class TtLoadTracker {
    private final SparseArray<Pair<Integer, String>> adCache = new SparseArray<>();
    private int loadSeq;      // 当前请求轮数
    private final int siteId;
    /**
     * Once the clock passes this time, resetIfNewDay zeroes the count and moves this value to the
     * new day's end.
     */
    private long dayEndTime;  // 当天结束的毫秒数

    public TtLoadTracker(int siteId) {
        this.siteId = siteId;
        dayEndTime = YYUtils.getTodayEndTime();
        // The store keeps the count by day, so a count stored on an earlier day reads as 0.
        loadSeq = AdCacheStore.readLoadSeq(siteId);

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logE("tt_record", String.format("当前 siteId:%s  到当天结束的毫秒数：%s  当天记录的请求轮数:%s", siteId, dayEndTime, loadSeq));
        }
    }

    private void recordBestAds(List<AdContentItem> list) {
        for (AdContentItem item : list) {

            AdConfig content = item.config;
            if (!"toutiao".equals(content.cp)) continue;

            int type = getAdTypeKey(content);
            if (type < 0) continue;

            Pair<Integer, String> best = adCache.get(type);
            if (best != null) {
                // A placement is replaced only by a strictly larger content type, so ties keep the
                // first placement seen. For example, content types 2, 5, 5 leave the first 5.
                if (best.first < item.getContentType()) {
                    adCache.put(type, new Pair<>(item.getContentType(), content.placeId));
                }
            } else {
                adCache.put(type, new Pair<>(item.getContentType(), content.placeId));
            }
        }
    }

    /**
     * Example keys: site 81 with adType 13 gives 10, a key shared with sites 51 and 57; site 1
     * gives 0. Other sites give 4, 7 or 5 for adType 62, 60 or 61, and 3 otherwise.
     */
    private int getAdTypeKey(AdConfig adContent) {
        if (adContent.siteId == 667 || adContent.siteId == 81 || adContent.siteId == 86) {
            if (adContent.adType == 13) {
                return 10;
            } else {
                return 1;
            }
        } else if (adContent.siteId == 1) {
            return 0;
        } else if (adContent.siteId == 51 || adContent.siteId == 57) {
            return 10;
        } else {
            if (adContent.adType == 62) {
                return 4;
            } else if (adContent.adType == 60) {
                return 7;
            } else if (adContent.adType == 61) {
                return 5;
            } else {
                return 3;
            }
        }
    }

    private void resetIfNewDay() {
        if (System.currentTimeMillis() - dayEndTime > 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("tt_record", "跨天了，重置下数据");
            }
            loadSeq = 0;
            dayEndTime = YYUtils.getTodayEndTime();
            saveLoadSeq();
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logE("tt_record", String.format("当前 siteId:%s 重置后距当天结束的毫秒数：%s 当天记录的请求轮数: %s", siteId, dayEndTime, loadSeq));
            }
        }
    }

    public int getLoadSeq() {
        return loadSeq;
    }

    /**
     * Returns null for a null config or for a key with nothing recorded.
     */
    public String getCachedTtPosition(AdConfig adContent) {
        if (adContent != null) {
            Pair<Integer, String> best = adCache.get(getAdTypeKey(adContent));
            return best != null ? best.second : null;
        }
        return null;
    }

    public void updateBestAds(List<WaterfallLevel> levels) {
        if (levels == null || levels.isEmpty()) return;
        for (WaterfallLevel level : levels){
            recordBestAds(level.getItems());
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logE("tt_record", "匹配到对应类型的最优代码位： " + adCache.toString());
        }
    }

    public void startNewRound() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD("tt_record", "一轮开始请求，记录本轮最优代码位");
        }
        resetIfNewDay();
        // Example: a count of 3 left from yesterday resets to 0, then becomes 1 here, and both
        // steps save it.
        loadSeq += 1;

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD("tt_record", "请求轮数+1 当前请求轮数 ttLoadSeq ：" + loadSeq);
        }

        saveLoadSeq();
    }

    public void saveLoadSeq() {
        AdCacheStore.saveSeq(siteId, loadSeq);
    }
}
