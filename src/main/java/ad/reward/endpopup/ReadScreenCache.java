/*
 * Keeps the day's insert page count in a singleton, backed by a dated DailyPageCount in
 * AdCacheStore. increaseInsertCount adds one to the stored count and saves it under today's date;
 * getTodayInsertCount reloads from the store only when lastDate is empty or is not today.
 */
package ad.reward.endpopup;

import android.text.TextUtils;

import com.evveza.common.YYUtils;

import app.ad.manager.AdManager;
import app.bean.DailyPageCount;
import reader.ad.cache.AdCacheStore;

/**
 * 记录阅读屏幕相关的缓存
 */
public class ReadScreenCache {

    private static final String TAG = "ReadScreenCache";
    public static ReadScreenCache INSTANCE = new ReadScreenCache();
    private ReadScreenCache() {
    }

    public static ReadScreenCache getInstance() {
        return INSTANCE;
    }

    /**
     * 今天插页次数
     */
    public int insertCount;

    public String lastDate;

    /**
     * 记录数据库
     */
    public void increaseInsertCount() {
        // Builds on the stored count, not on the field, so no earlier getTodayInsertCount call is
        // needed for the increment to be right.
        insertCount = AdCacheStore.getInsertPageCount() + 1;
        DailyPageCount dailyPageCount = new DailyPageCount();
        dailyPageCount.date = YYUtils.getSimpleDate();
        dailyPageCount.count = insertCount;
        AdCacheStore.saveInsertPageCount(dailyPageCount);
        if (AdManager.getInstance().getConfigManager().isDebug()){
            String msg = "插页次数增加，当日插页次数: " +insertCount;
        }
    }

    public int getTodayInsertCount() {
        String currentDate = YYUtils.getSimpleDate();
       // lastDate starts null, so the first call always reads the store.
       if (TextUtils.isEmpty(lastDate) || !lastDate.equals(currentDate)){
           insertCount = AdCacheStore.getInsertPageCount();
           lastDate = currentDate;
           if (AdManager.getInstance().getConfigManager().isDebug()){
               String msg = "当日插页次数: " +insertCount;
           }
       }
        return insertCount;
    }
}
