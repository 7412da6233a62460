/*
 * Static helpers that keep ad placement sort records, a day stamp and a config MD5 in the
 * AdPlaceSortConf cache entry. Records are stored as a Gson JSON list of PlaceItem. clearIfNewDay
 * and updateRecordsIfChanged call back into the given RecordStore to clear or replace records.
 */
package app.ads.core.strategy.record;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.config.prefs.AdPlaceSortConf;
import tc.t2.t0.tb.fullscreen.PlaceItem;
import app.store.kv.CacheStore;

public final class RecordUtils {

    /**
     * 判断是否新的一天，是则清空记录
     */
    public static boolean clearIfNewDay(RecordStore recordStore) {
        String today = YYUtils.getSimpleDate();
        String last = CacheStore.INSTANCE.get(AdPlaceSortConf.class).getTime();
        // Any mismatch, including an empty stored time, counts as a new day. This method does not
        // update the stored time; resetDate does that.
        if (!today.equals(last)) {
            recordStore.clearRecords();
            return true;
        }
        return false;
    }

    /**
     * 更新日期并清空记录
     */
    public static void resetDate(RecordStore recordStore) {
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        // Keeps the config MD5, unlike resetAll, so a later updateRecordsIfChanged with the same
        // JSON returns false.
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setRecordJson("");
    }

    /**
     * 更新日期并清空哈希值和记录
     */
    public static void resetAll(RecordStore recordStore) {
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        // Emptying the MD5 means the stored hash no longer matches an earlier config's hash.
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setConfigMd5("");
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setRecordJson("");
    }


    /**
     * 加载本地记录
     */
    public static List loadRecords(RecordStore recordStore) {
        String recordJson = CacheStore.INSTANCE.get(AdPlaceSortConf.class).getRecordJson();

        // Returns a new mutable list, which is empty when nothing is stored or the JSON parses to
        // null.
        List list = new ArrayList();
        if (!TextUtils.isEmpty(recordJson)) {
            List fromJson = Util.Gson.fromJson(recordJson,
                    new TypeToken<List<PlaceItem>>() {
                    }.getType());
            if (fromJson != null) {
                list.addAll(fromJson);
            }

            return list;
        }
        return list;
    }

    /**
     * 存储记录
     */
    public static void saveRecords(RecordStore recordStore, List records) {
        if (records == null) {
            return;
        }
        // Sets the day stamp only when none exists, so saving never moves an existing stamp.
        if (TextUtils.isEmpty(CacheStore.INSTANCE.get(AdPlaceSortConf.class).getTime())) {
            CacheStore.INSTANCE.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        }
        CacheStore.INSTANCE.get(AdPlaceSortConf.class).setRecordJson(Util.Gson.toJson(records));
    }

    /**
     * 配置的哈希值变化时更新记录
     */
    public static boolean updateRecordsIfChanged(RecordStore recordStore, String json, List records) {
        String oldMd5 = CacheStore.INSTANCE.get(AdPlaceSortConf.class).getConfigMd5();
        // Null or empty JSON maps to the empty string, matching an MD5 cleared by resetAll.
        String newMd5 = "";
        if (!TextUtils.isEmpty(json)) {
            newMd5 = YYUtils.md5(json);
        }
        // On a change, the old records are removed, the new hash is stored, and the records are
        // then set through the store. true tells the caller the records were replaced.
        if (!newMd5.equals(oldMd5)) {
            recordStore.removeRecords();
            CacheStore.INSTANCE.get(AdPlaceSortConf.class).setConfigMd5(newMd5);
            recordStore.setRecords(records);
            return true;
        }
        return false;
    }
}
